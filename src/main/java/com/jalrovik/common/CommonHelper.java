/*
 * Gathers small static helpers and one callback object. The string helpers append their arguments
 * in a fixed order, either into a fresh StringBuilder or into one the caller passes in and keeps.
 * The CameraX helpers read single use-case options with a default. mergeConfigs walks every option
 * of one config through mergeOption to lay it over a copy of the other, merging the resolution
 * selector part by part. Each callback method forwards its argument to one fixed target: a web
 * view activity, a logout handler, a trace upload, the static dialog listener or a log line.
 */
package com.jalrovik.common;

import android.content.Context;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Message;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.fp.DialogActions.ActionCallback;
import com.jalrovik.fp.DialogEvents.DialogListener;
import com.jalrovik.fp.DialogHolder;
import com.jalrovik.item.PendingItem;
import com.jalrovik.listener.ErrorListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.ipc.MessageBridge;
import com.jalrovik.loginhooks.OauthProvider;
import androidx.camera.core.resolutionselector.ResolutionStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.text.TextParser;
import com.jalrovik.oauth.ThirdOauthManager;
import com.jalrovik.token.Token;
import com.jalrovik.trace2.TraceManager;
import androidx.arch.core.util.Function;
import com.jalrovik.router.Router;
import com.google.android.gms.tasks.Task;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.third.gg.GGThirdOauth;
import com.platform.usercenter.support.ui.WebviewBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class CommonHelper implements MessageBridge.Transformer, ActionCallback, OnCompleteListener, Function, ErrorListener, OnSuccessListener {
    /**
     * Mutates the caller's builder in place and returns nothing, so the caller reads the result
     * from sb; the four strings go in in argument order.
     */
    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Logs prefix followed directly by message, with no separator, at debug level under the given
     * tag; logInfo below does the same at info level.
     */
    public static void logDebug(String prefix, String message, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(message);
        Logger2.debug(tag, sb.toString());
    }

    /**
     * If both are null, the empty bundle is returned directly. Otherwise the bundle starts from config2 and
     * every option of config is written over it.
     */
    public static OptionsBundle mergeConfigs(Config config, Config config2) {
        MutableOptionsBundle bundle;
        if (config == null && config2 == null) {
            return OptionsBundle.emptyBundle();
        }
        if (config2 != null) {
            bundle = MutableOptionsBundle.from(config2);
        } else {
            bundle = MutableOptionsBundle.create();
        }
        if (config != null) {
            Iterator it = config.listOptions().iterator();
            while (it.hasNext()) {
                // The bundle is passed as both target and base, so each option of config is merged
                // against whatever the bundle already holds for that option from config2.
                mergeOption(bundle, bundle, config, (Config.Option) it.next());
            }
        }
        return OptionsBundle.from(bundle);
    }

    // Copies one option of config2 into the bundle; for the resolution selector the set parts of config2's value override those of config's
    public static void mergeOption(MutableOptionsBundle bundle, Config config, Config config2, Config.Option option) {
        // Only the resolution selector gets a part-by-part merge; every other option is copied
        // whole from config2 in the else branch.
        if (Objects.equals(option, ImageOutputConfig.OPTION_RESOLUTION_SELECTOR)) {
            ResolutionSelector value = (ResolutionSelector) config2.retrieveOption(option, null);
            ResolutionSelector baseValue = (ResolutionSelector) config.retrieveOption(option, null);
            // The priority always comes from config2, even when the value below falls back to
            // config's selector.
            Config.OptionPriority priority = config2.getOptionPriority(option);
            // With no selector in config2, config's selector is kept (null if neither has one);
            // with none in config, config2's is used as it is.
            if (value == null) {
                value = baseValue;
            } else if (baseValue != null) {
                // Both set: the builder is seeded with every part of config's selector, then each
                // part config2 sets is laid over it. For example, config has aspect ratio A,
                // strategy S1 and mode 1, config2 has no aspect ratio, strategy S2 and mode 0, so
                // the result is A, S2 and mode 1.
                ResolutionSelector.Builder optionValueBuilder = new ResolutionSelector.Builder();
                optionValueBuilder.setAspectRatioStrategy(baseValue.getAspectRatioStrategy());
                optionValueBuilder.setResolutionStrategy(baseValue.getResolutionStrategy());
                baseValue.getClass();
                optionValueBuilder.setAllowedResolutionMode(baseValue.getAllowedResolutionMode());
                if (baseValue.getResolutionFilter() != null) {
                    optionValueBuilder.setResolutionFilter(baseValue.getResolutionFilter());
                }
                if (value.getResolutionFilter() != null) {
                    optionValueBuilder.setResolutionFilter(value.getResolutionFilter());
                }
                AspectRatioStrategy range2 = value.getAspectRatioStrategy();
                if (range2 != null) {
                    optionValueBuilder.setAspectRatioStrategy(range2);
                }
                ResolutionStrategy bounds = value.getResolutionStrategy();
                if (bounds != null) {
                    optionValueBuilder.setResolutionStrategy(bounds);
                }
                value.getClass();
                int mode = value.getAllowedResolutionMode();
                // Mode 0 counts as not set here, so config2 can never replace a non-zero mode of
                // config with 0.
                if (mode != 0) {
                    optionValueBuilder.setAllowedResolutionMode(mode);
                }
                // The resolution filter of value wins when set; otherwise the base filter is kept.
                value = optionValueBuilder.build();
            }
            bundle.insertOption(option, priority, value);
        } else {
            // Plain options keep both the value and the priority they had in config2.
            bundle.insertOption(option, config2.getOptionPriority(option), config2.retrieveOption(option));
        }
    }

    /**
     * Reads the capture type with no default value, unlike the getters below that pass one.
     */
    public static UseCaseConfigFactory.CaptureType getCaptureType(UseCaseConfig useCaseConfig) {
        return useCaseConfig.retrieveOption(UseCaseConfig.OPTION_CAPTURE_TYPE);
    }

    /**
     * Returns the preview stabilization mode option, or 0 when the config does not set it.
     */
    public static int getTargetCount(UseCaseConfig useCaseConfig) {
        return useCaseConfig.retrieveOption(UseCaseConfig.OPTION_PREVIEW_STABILIZATION_MODE, 0).intValue();
    }

    /**
     * Returns the video stabilization mode option, or 0 when unset.
     */
    public static int getMaxCount(UseCaseConfig useCaseConfig) {
        return useCaseConfig.retrieveOption(UseCaseConfig.OPTION_VIDEO_STABILIZATION_MODE, 0).intValue();
    }

    /**
     * Returns the session type option, or 0 when unset.
     */
    public static int getMinCount(UseCaseConfig useCaseConfig) {
        return useCaseConfig.retrieveOption(UseCaseConfig.OPTION_SESSION_TYPE, 0).intValue();
    }

    /**
     * True only when the ZSL disabled option is set to true; an unset option reads as false.
     */
    public static boolean isFlagEnabled(UseCaseConfig useCaseConfig) {
        return useCaseConfig.retrieveOption(UseCaseConfig.OPTION_ZSL_DISABLED, Boolean.FALSE).booleanValue();
    }

    /**
     * Both conditions must hold; the display name is only asked for when the manager lists the
     * provider's oauth type, because && stops at the first false.
     */
    public static boolean isProviderAvailable(OauthProvider oauthProvider, Context context) {
        ThirdOauthManager instance = ThirdOauthManager.getInstance(context);
        return instance.getAvailableOauthTypes().contains(oauthProvider.getOauthType()) && !oauthProvider.getDisplayName(context).isEmpty();
    }

    /**
     * True only when the high resolution disabled option is set to true; unset reads as false.
     */
    public static boolean isFlagSet(UseCaseConfig useCaseConfig) {
        return useCaseConfig.retrieveOption(UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, Boolean.FALSE).booleanValue();
    }

    /**
     * Resolves dimension resource i through the toolbar's own context and returns it as whole
     * pixels.
     */
    public static int getToolbarOffset(COUIToolbar cOUIToolbar, int i) {
        return cOUIToolbar.getContext().getResources().getDimensionPixelOffset(i);
    }

    public static IProvider getService(Class cls) {
        // Calling getClass on the instance throws NullPointerException if getInstance returns
        // null, before the static provider lookup runs.
        Router.getInstance().getClass();
        return (IProvider) Router.getProvider(cls);
    }

    /**
     * Appends the given item to the list and hands back a new, separate PendingItem, not the one
     * just added.
     */
    public static PendingItem addNewItem(ArrayList arrayList, PendingItem pendingItem) {
        arrayList.add(pendingItem);
        return new PendingItem();
    }

    public static TextParser parse(String str) {
        return new TextParser(str).parse();
    }

    /**
     * The separator goes after both strings, not between them: ('/', "a", "b") gives "ab/".
     */
    public static String joinWithSeparator(char c, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Builds str, i, str2, i2 in that order: (3, 7, "from ", " to ") gives "from 3 to 7".
     */
    public static String formatRange(int i, int i2, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        sb.append(i2);
        return sb.toString();
    }

    /**
     * Appends the Class's toString, so concatClassName(String.class, "type: ") gives "type: class
     * java.lang.String".
     */
    public static String concatClassName(Class cls, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(cls);
        return sb.toString();
    }

    public static String concatTokens(String str, Token token, String str2, Token token2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(token);
        sb.append(str2);
        sb.append(token2);
        return sb.toString();
    }

    public static String concatAll(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb.toString();
    }

    /**
     * The int and str stay appended in the caller's builder, and the returned string includes
     * anything the builder held before.
     */
    public static String appendIntAndGet(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendLongAndGet(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String appendCharAndGet(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Returns the builder itself, not a String, so the caller can keep appending to it.
     */
    public static StringBuilder buildSequence(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static void logInfo(String prefix, String message, String tag) {
        Logger2.info(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Unlike logDebug and logInfo, the caller's builder is extended with message before it is
     * logged as an error through CloudIOLogger.
     */
    public static void logError(StringBuilder sb, String message, String tag) {
        sb.append(message);
        CloudIOLogger.e(tag, sb.toString());
    }

    @Override // com.jalrovik.ipc.MessageBridge.Transformer
    public final void onMessage(Message message, Object obj) {
        // obj must be a WebviewBaseActivity, otherwise the cast throws ClassCastException; the
        // message is handed to it unchanged.
        WebviewBaseActivity activity = (WebviewBaseActivity) obj;
        activity.handleMessage(message);
    }

    @Override // androidx.arch.core.util.Function
    public final java.lang.Object apply(java.lang.Object obj) {
        TotalCaptureResult result = (TotalCaptureResult) obj;
        return null;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Hands the finished task, successful or not, to GGThirdOauth's logout completion handler.
        GGThirdOauth.onLogoutComplete(task);
    }

    @Override // com.jalrovik.listener.ErrorListener
    public final void onError(Throwable error, AcSourceInfo acSourceInfo, HashMap hashMap) {
        // Uploads one trace with three fixed labels plus the error, its source info and the extra
        // map, all passed on unchanged.
        TraceManager.Holder.INSTANCE.uploadTrace("network_error", "http_req_fail", "error", error, acSourceInfo, hashMap);
    }

    @Override // com.jalrovik.fp.DialogActions.ActionCallback
    public final void onResultCode(int i) {
        // -1 calls onPositive and -2 calls onNegative; other values are ignored.
        // DialogHolder.dialogListener must be a DialogListener.
        if (i != -2) {
            if (i == -1) {
                ((DialogListener) DialogHolder.dialogListener).onPositive();
            }
        } else {
            ((DialogListener) DialogHolder.dialogListener).onNegative();
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The result must be an Integer; it is logged at info level as a stored byte count under a
        // fixed tag.
        Logger2.info("BlockStoreProvider", "stored " + ((Integer) obj) + "bytes.");
    }
}
