/*
 * Stateless helpers of four kinds. The camera config queries go through
 * ReadableConfig.getConfig(); the rest append to lists, build strings and log. Instances serve as
 * callbacks: ScrollerState creates one as its scroll callback. As a Preview.SurfaceProvider it
 * answers each surface request with a new texture-backed Surface. As an OnFailureListener it logs
 * through CallbackAdapter.logErrorMessage. The class has no fields, so instances share no state.
 */
package com.jalrovik.compat;

import android.content.Context;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.utils.ExifData;
import androidx.camera.core.impl.ReadableConfig;

import androidx.camera.core.Logger;
import androidx.camera.core.Preview;
import com.jalrovik.cameracontrol.CaptureControl;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.arch.core.util.Function;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.surface.SurfaceReleaser;
import com.google.android.gms.tasks.OnFailureListener;
import androidx.lifecycle.ViewModel;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MiscCompatUtils implements ScrollerState.ScrollCallback, Function, OnFailureListener,
        Preview.SurfaceProvider {
    /**
     * Adds two configs to the caller's list in argument order; the list must accept add.
     */
    public static void addSurfaceConfigs(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, List pendingItem, SurfaceConfig.ConfigType configType2, SurfaceConfig.ConfigSize configSize2) {
        pendingItem.add(SurfaceConfig.create(configType, configSize));
        pendingItem.add(SurfaceConfig.create(configType2, configSize2));
    }

    /**
     * Appends the four strings in argument order to the caller's mutable list.
     */
    public static void addStrings(List format, String strBRatio, String strSpO2, String strResult, String strUnit) {
        format.add(strBRatio);
        format.add(strSpO2);
        format.add(strResult);
        format.add(strUnit);
    }

    /**
     * Mutates msg by appending serverMsg, then logs the full text at info level under tag.
     */
    public static void logInfo(StringBuilder msg, String serverMsg, String tag) {
        msg.append(serverMsg);
        CloudIOLogger.i(tag, msg.toString());
    }

    /**
     * True when the option is stored at any priority in the underlying config.
     */
    public static boolean hasOption(ReadableConfig m, Config.Option id1) {
        return m.getConfig().containsOption(id1);
    }

    /**
     * Null-checks both arguments with Kotlin intrinsics under the names "modelClass" and "extras".
     * Only the class reaches factory.create.
     */
    public static ViewModel createViewModel(androidx.lifecycle.ViewModelProvider.Factory format, Class cls, Object id1) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        Intrinsics.checkNotNullParameter(id1, "extras");
        return format.create(cls);
    }

    public static void insertOptions(Object format, Object capacity) {
        // Library internal: inserted the options of a package-private camera config builder, out of reach; see README.
        // format.e().h(capacity);
    }

    /**
     * Reads the priority of the option from the config that getConfig returns.
     */
    public static Config.OptionPriority getOptionPriority(ReadableConfig format, Config.Option id1) {
        return format.getConfig().getOptionPriority(id1);
    }

    /**
     * Returns every priority at which the option is stored, not the values.
     */
    public static Set getPriorityValues(ReadableConfig format, Config.Option id1) {
        return format.getConfig().getPriorities(id1);
    }

    /**
     * Lists every option key present in the wrapped config.
     */
    public static Set getOptionKeys(ReadableConfig format) {
        return format.getConfig().listOptions();
    }

    /**
     * Maps the capture's flash state to EXIF attributes on the builder. UNKNOWN returns before
     * anything is written. Any state other than READY, NONE or FIRED logs a warning and also
     * writes nothing.
     */
    public static void writeFlashExif(CameraCaptureResult info, ExifData.Builder format) {
        CameraCaptureMetaData.FlashState flashState = info.getFlashState();
        if (flashState == CameraCaptureMetaData.FlashState.UNKNOWN) {
            return;
        }
        // READY leaves 0, so only Flash "0" is written. NONE sets 32, whose bit 0 is clear, so
        // only Flash "32" is written.
        int lightSource = 0;
        switch (flashState) {
            case READY:
                lightSource = 0;
                break;
            case NONE:
                lightSource = 32;
                break;
            case FIRED:
                lightSource = 1;
                break;
            default:
                Logger.w("ExifData", "Unknown flash state: " + flashState);
                return;
        }
        // ArrayList attributes = format.a;
        // LightSource is written, with value 4, only when bit 0 is set, which happens only for
        // FIRED. It is added before Flash.
        if ((lightSource & 1) == 1) {
            format.setAttribute("LightSource", String.valueOf(4));
        }
        format.setAttribute("Flash", String.valueOf(lightSource));
    }

    public static Object retrieveOption(ReadableConfig format, Config.Option id1) {
        return format.getConfig().retrieveOption(id1);
    }

    /**
     * Reads, and does not store. When the option is absent, the third argument is returned as the
     * fallback value.
     */
    public static Object storeOption(ReadableConfig format, Config.Option id1, Object partialKey) {
        return format.getConfig().retrieveOption(id1, partialKey);
    }

    /**
     * Returns the value stored for the option at that exact priority.
     */
    public static Object retrieveOptionWithPriority(ReadableConfig format, Config.Option id1, Config.OptionPriority reactContext) {
        return format.getConfig().retrieveOptionWithPriority(id1, reactContext);
    }

    /**
     * Plain int addition, which wraps on overflow beyond Integer.MAX_VALUE.
     */
    public static int sumOfFour(int fieldValue, int lineHeight, int lineAscent, int lineDescent) {
        return fieldValue + lineHeight + lineAscent + lineDescent;
    }

    /**
     * Appends the context's package name, then appName, to the caller's builder and returns all of
     * its text.
     */
    public static String buildPackageString(Context packageName, StringBuilder baseTz, String appName) {
        baseTz.append(packageName.getPackageName());
        baseTz.append(appName);
        return baseTz.toString();
    }

    /**
     * A null value in the column fails the Kotlin null check, whose message uses the third
     * argument as the expression label.
     */
    public static String getStringColumn(Cursor cursor, String columnName, String locale) {
        String columnString = cursor.getString(cursor.getColumnIndex(columnName));
        Intrinsics.checkNotNullExpressionValue(columnString, locale);
        return columnString;
    }

    public static String appendExceptionMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Returns the builder's full text after the additions: 3 and ')' append "3)".
     */
    public static String appendIntAndChar(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }

    public static String appendBoolean(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The ints are split by middle: ("size ", 640, 480, "x", "") gives "size 640x480".
     */
    public static StringBuilder buildWithInts(String text, int value1, int value2, String middle, String end) {
        return new StringBuilder(text).append(value1).append(middle).append(value2).append(end);
    }

    public static StringBuilder concatToBuilder(String base, String suffix) {
        return new StringBuilder().append(base).append(suffix);
    }

    /**
     * The int comes after the separator, not the middle: ("a", "b", 5, ":", ";") gives "ab:5;".
     */
    public static StringBuilder buildMixed(String prefix, String middle, int value, String separator, String suffix) {
        return new StringBuilder(prefix).append(middle).append(separator).append(value).append(suffix);
    }

    /**
     * Puts the entry into the caller's map and returns a new, empty HashSet sized by bucketFactor;
     * a negative size throws IllegalArgumentException.
     */
    public static HashSet putAndCreateSet(HashMap map, String key, Object value, int bucketFactor) {
        map.put(key, value);
        return new HashSet(bucketFactor);
    }

    /**
     * Logs prefix followed by value at debug level, e.g. "count=" and 3 give "count=3".
     */
    public static void logDebug(int value, String prefix, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        // Creates the texture with name 0, sizes its buffers to the requested resolution, and
        // detaches it from any GL context before wrapping it.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The direct executor delivers the result on whatever thread completes the request, to a
        // SurfaceReleaser holding both the surface and the texture.
        request.provideSurface(surface, CameraXExecutors.directExecutor(), new SurfaceReleaser(0, surface, surfaceTexture));
    }

    @Override
    public Object apply(Object o) {
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) o;
        int i = ((CaptureControl.CheckTask) null).checkCount;
        return Boolean.FALSE;
    }

    @Override
    public void onFailure(Exception exception) {
        // Logs under tag "BlockStoreProvider": a failure message "timeout" gives "storeBytes error
        // timeout".
        CallbackAdapter.logErrorMessage(exception, new StringBuilder("storeBytes error "), "BlockStoreProvider");
    }
}
