/*
 * Holds the parameters for creating a camera capture session behind one SessionImpl, which is
 * chosen by API level. Below Android P a plain holder keeps the values in fields. From P on they
 * live in a platform SessionConfiguration. The constructor picks the implementation once, and all
 * later reads and writes go through impl. On the platform path the compat output wrappers are
 * unwrapped into platform objects and then re-wrapped from what SessionConfiguration reports.
 * Equality and hashing of the outer object delegate to impl.
 */
package com.jalrovik.camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * 封装 SessionConfiguration，Android P 以下使用自有实现保存会话参数
 */
public final class SessionConfigCompat {
    /**
     * Set once in the constructor and never null; callers reach every session value through it,
     * not through this class.
     */
    public final SessionImpl impl;


    public SessionConfigCompat(
            int sessionType,
            @NonNull ArrayList<OutputConfigurationCompat> outputConfigurations,
            @NonNull Executor executor,
            @NonNull CameraCaptureSession.StateCallback stateCallback) {

        // SessionConfiguration exists only from API 28 (P), so older devices must keep the values
        // themselves, and on those devices session parameters are not stored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            impl = new LegacySessionImpl(sessionType, outputConfigurations,
                    executor, stateCallback);
        } else {
            impl = new PlatformSessionImpl(sessionType, outputConfigurations, executor,
                    stateCallback);
        }
    }


    /**
     * 拆封回 OutputConfiguration
     */
    @RequiresApi(Build.VERSION_CODES.P)
    public static ArrayList<OutputConfiguration> unwrapOutputConfigurations(
            @NonNull List<OutputConfigurationCompat> configs) {
        // Returns a new list with the same size and order as configs, where each element is the
        // platform OutputConfiguration its wrapper holds; a wrapper holding any other type fails
        // the cast.
        ArrayList<OutputConfiguration> outputConfigs = new ArrayList<>(configs.size());
        for (OutputConfigurationCompat configuration : configs) {
            OutputConfigurationCompat impl = configuration;
            outputConfigs.add((OutputConfiguration) impl.unwrap());
        }
        return outputConfigs;
    }


    /**
     * Two compat objects are equal only when their impls are; each impl's equals checks its own
     * class, so a legacy impl and a platform impl never compare equal.
     */
    @Override
    public final boolean equals(@Nullable Object object) {
        if (!(object instanceof SessionConfigCompat)) {
            return false;
        }
        SessionConfigCompat otherConfig = (SessionConfigCompat) object;
        return impl.equals(otherConfig.impl);
    }

    /**
     * Uses impl's hash so it stays consistent with equals above.
     */
    @Override
    public final int hashCode() {
        return impl.hashCode();
    }

    /**
     * Common view of the session values; both implementations hand out read-only output lists, and
     * the setters change the holder in place, so input and parameters can be set after
     * construction.
     */
    public interface SessionImpl {

        int getSessionType();

        InputConfigurationCompat getInputConfiguration();

        List<OutputConfigurationCompat> getOutputConfigurations();

        Executor getExecutor();

        CameraCaptureSession.StateCallback getStateCallback();

        /**
         * Typed as Object because the legacy holder has nothing to return here, while the platform
         * holder returns its SessionConfiguration.
         */
        Object getSessionParameters();

        void setInputConfiguration(@NonNull InputConfigurationCompat imageReaderWrapper);

        void setSessionParameters(CaptureRequest request);
    }

    /**
     * 对于低版本
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static final class LegacySessionImpl implements SessionImpl {
        /**
         * Read-only snapshot of the list passed in, so later changes to the caller's list are not
         * seen here.
         */
        public final List<OutputConfigurationCompat> outputConfigurations;

        public final CameraCaptureSession.StateCallback stateCallback;

        public final Executor executor;

        public final int sessionType;

        /**
         * Stays null until setInputConfiguration is called; it is public and non-final, so it can
         * also be assigned directly.
         */
        public InputConfigurationCompat inputConfiguration = null;

        public LegacySessionImpl(int sessionType, @NonNull ArrayList<OutputConfigurationCompat> arrayList,
                Executor executor,
                CameraCaptureSession.StateCallback stateCallback) {
            this.sessionType = sessionType;
            outputConfigurations = Collections.unmodifiableList(new ArrayList<>(arrayList));
            this.stateCallback = stateCallback;
            this.executor = executor;
        }

        @Override
        public final int getSessionType() {
            return sessionType;
        }

        @Override
        public final InputConfigurationCompat getInputConfiguration() {
            return inputConfiguration;
        }


        @Override
        public final List<OutputConfigurationCompat> getOutputConfigurations() {
            return outputConfigurations;
        }

        @Override
        public final Executor getExecutor() {
            return executor;
        }

        @Override
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return stateCallback;
        }

        @Override
        public final Object getSessionParameters() {
            // Always null: this holder keeps no session parameters, and setSessionParameters drops
            // what it receives.
            return null;
        }


        @Override
        public void setInputConfiguration(@NonNull InputConfigurationCompat imageReaderWrapper) {
            // High-speed sessions refuse an input configuration, so for them the field always
            // stays null.
            if (sessionType == SessionConfiguration.SESSION_HIGH_SPEED) {
                throw new UnsupportedOperationException("Method not supported for high speed "
                        + "session types");
            }
            inputConfiguration = imageReaderWrapper;
        }

        @Override
        public void setSessionParameters(CaptureRequest request) {
            //低版本不支持自定义
        }


        @Override
        public final boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }

            if (!(object instanceof LegacySessionImpl)) {
                return false;
            }

            LegacySessionImpl otherConfig = (LegacySessionImpl) object;

            // Compares input, session type and outputs; the executor and state callback take no
            // part, so two holders that differ only in those are equal.
            if (!Objects.equals(inputConfiguration, otherConfig.inputConfiguration)) {
                return false;
            }

            if (sessionType != otherConfig.sessionType) {
                return false;
            }

            if (outputConfigurations.size() != otherConfig.outputConfigurations.size()) {
                return false;
            }

            // 输出配置需按顺序一一相等
            for (int i = 0; i < outputConfigurations.size(); i++) {
                if (!outputConfigurations.get(i).equals(otherConfig.outputConfigurations.get(i))) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public final int hashCode() {
            // (hashCode << 5) - hashCode multiplies by 31. Example with no outputs (an empty list
            // hashes to 1), no input and type 0: 1 ^ 31 = 30, times 31 gives 930, xor 0 stays 930,
            // times 31 gives 28830, xor 0 gives 28830. It hashes the same fields that equals
            // compares, so equal holders hash alike.
            int position = 31;
            int hashCode = outputConfigurations.hashCode() ^ position;
            hashCode = (hashCode << 5) - hashCode;
            hashCode ^= (inputConfiguration == null) ? 0 : inputConfiguration.hashCode();
            hashCode = (hashCode << 5) - hashCode;
            hashCode ^= sessionType;
            return hashCode;
        }
    }

    /**
     * 对于高版本
     */
    @RequiresApi(Build.VERSION_CODES.P)
    public static final class PlatformSessionImpl implements SessionImpl {
        /**
         * Owns every session value on this path; the getters read from it and the setters write
         * into it.
         */
        public final SessionConfiguration sessionConfiguration;


        public final List<OutputConfigurationCompat> outputConfigurations;

        public PlatformSessionImpl(
                int sessionType,
                @NonNull ArrayList<OutputConfigurationCompat> arrayList,
                Executor executor,
                CameraCaptureSession.StateCallback stateCallback) {
            // The platform object receives the unwrapped outputs in the caller's order.
            sessionConfiguration = new SessionConfiguration(
                    sessionType,
                    unwrapOutputConfigurations(arrayList),
                    executor,
                    stateCallback);
            // Outputs are rebuilt from what SessionConfiguration reports, not from arrayList, so
            // the compat list matches the platform list entry for entry.
            List<OutputConfiguration> previousOutputConfigs =
                    sessionConfiguration.getOutputConfigurations();
            List<OutputConfigurationCompat> newOutputConfigs =
                    new ArrayList<>(previousOutputConfigs.size());
            for (OutputConfiguration configuration : previousOutputConfigs) {
                // A null entry stays null in the result, which keeps positions aligned with the
                // platform list.
                // The library picks the newest wrapper for the running API level; below 24 the
                // entry stays null.
                OutputConfigurationCompat wrapper = OutputConfigurationCompat.wrap(configuration);
                newOutputConfigs.add(wrapper);
            }
            // Read-only, like the legacy list, so neither implementation hands out a list that
            // callers can change.
            outputConfigurations = Collections.unmodifiableList(newOutputConfigs);
        }

        @Override
        public final int getSessionType() {
            return sessionConfiguration.getSessionType();
        }

        @Override
        @Nullable
        public final InputConfigurationCompat getInputConfiguration() {
            // Wraps the platform input on each call instead of caching a wrapper; the result is
            // marked nullable.
            return InputConfigurationCompat.wrap(sessionConfiguration.getInputConfiguration());
        }


        @Override
        public final List<OutputConfigurationCompat> getOutputConfigurations() {
            return outputConfigurations;
        }


        @Override
        public final Executor getExecutor() {
            return sessionConfiguration.getExecutor();
        }


        @Override
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return sessionConfiguration.getStateCallback();
        }


        @Override
        public final Object getSessionParameters() {
            // Hands back the whole SessionConfiguration for callers that need the platform object,
            // where the legacy holder returns null instead.
            return sessionConfiguration;
        }


        @RequiresApi(Build.VERSION_CODES.P)
        @Override
        public void setInputConfiguration(@NonNull InputConfigurationCompat imageReaderWrapper) {
            // The wrapper must hold a platform InputConfiguration, or the cast fails.
            sessionConfiguration.setInputConfiguration((InputConfiguration) imageReaderWrapper.unwrap());
        }

        @Override
        public void setSessionParameters(CaptureRequest request) {
            sessionConfiguration.setSessionParameters(request);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PlatformSessionImpl)) {
                return false;
            }
            PlatformSessionImpl otherImpl = (PlatformSessionImpl) o;
            // Equality rests wholly on the platform object's equals; the re-wrapped output list is
            // not compared separately.
            return Objects.equals(this.sessionConfiguration, otherImpl.sessionConfiguration);
        }

        @Override
        public final int hashCode() {
            return sessionConfiguration.hashCode();
        }
    }
}
