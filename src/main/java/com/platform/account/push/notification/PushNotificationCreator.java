/*
 * Turns a push payload into a posted system notification. The two-argument showNotification
 * rejects payloads with no title or content. If neither URL is an http or https URL, it posts at
 * once with no bitmaps. Otherwise it starts an asynchronous chain: the icon load hands its bitmap,
 * or null on failure, to the large-image load, and that load calls the five-argument
 * showNotification on either outcome. That final step picks the style, derives the notify id,
 * attaches click and delete intents, posts the notification and records the id in shared
 * preferences.
 */
package com.platform.account.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.base.notifacation.NotificationHelper;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.glide.GlideCallback;
import com.platform.account.glide.ImageLoader;
import com.platform.account.push.beans.AcPushEntity;
import com.platform.account.support.trace.AccountTrace;

import java.util.HashMap;

/**
 * push notification 构造器
 */
public class PushNotificationCreator {
    /**
     * Preference key overwritten with the id of every notification posted by the five-argument
     * showNotification.
     */
    public static final String KEY_LAST_NOTIFY_ID = "last_notify_id";
    public static PushNotificationCreator INSTANCE = new PushNotificationCreator();
    private static final String TAG = "PushNotificationCreator";

    /**
     * 获取通知渠道 id
     */
    private static String getChannelId(NotificationBean notificationBean) {
        // Only a null channelId falls back to the default channel; an empty string is passed
        // through unchanged.
        String channelId = notificationBean.channelId;
        if (channelId == null) {
            // 通道id为空，默认通道
            channelId = "account_importance_default";
        }
        return channelId;
    }

    /**
     * FLAG_UPDATE_CURRENT makes a later PendingIntent with the same request code and matching
     * intent replace the extras of the earlier one. FLAG_IMMUTABLE is added only when
     * OSVersionUtil.hasS() returns true.
     */
    private static int getPendingIntentFlag() {
        int flags;
        if (OSVersionUtil.hasS()) {
            flags = (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return flags;
    }

    /**
     * 加载图标
     */
    private void loadIcon(NotificationBean entity, AcPushEntity dataMessage) {
        // Both callbacks continue to loadImageBitmap, so a failed icon only removes the large icon
        // and never stops the notification; the loads use the entity's raw URLs, not the filtered
        // locals in showNotification.
        ImageLoader.getInstance(BizAgent.getInstance().getAppContext())
                .loadLister(BizAgent.getInstance().getAppContext(), entity.iconUrl, new GlideCallback() {

                    @Override
                    public boolean onLoadFailed(Exception e) {
                        statisticUpload(entity.iconUrl, e);
                        loadImageBitmap(entity, null, dataMessage);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap) {
                        statisticUpload(entity.iconUrl, null);
                        loadImageBitmap(entity, bitmap, dataMessage);
                        return true;
                    }
                });
    }

    /**
     * 加载大图
     */
    private void loadImageBitmap(NotificationBean entity, Bitmap iconBitmap, AcPushEntity dataMessage) {
        Context context = BizAgent.getInstance().getAppContext();
        ImageLoader.getInstance(context).loadLister(context, entity.imageUrl, new GlideCallback() {
            @Override
            public boolean onLoadFailed(Exception e) {
                // On image failure the notification still posts, falling back to the big-text
                // style because imageBitmap is null.
                showNotification(context, entity, null, iconBitmap, dataMessage);
                statisticUpload(entity.imageUrl, e);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap bitmap) {
                showNotification(context, entity, bitmap, iconBitmap, dataMessage);
                statisticUpload(entity.imageUrl, null);
                return true;
            }
        });
    }

    /**
     * 推送是否有效
     */
    private boolean notificationValid(NotificationBean notificationBean) {
        // A null bean or an empty title or content yields false, and then nothing is posted or
        // loaded.
        if (notificationBean == null) {
            return false;
        }
        return !TextUtils.isEmpty(notificationBean.title)
                && !TextUtils.isEmpty(notificationBean.content);
    }

    /**
     * Called after both successful and failed loads, so e is null on success and the uploaded
     * exception value is then "". Nothing is uploaded or logged for an empty URL or when there is
     * no network connection.
     */
    public void statisticUpload(String url, Exception e) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = BizAgent.getInstance().getAppContext();
        if (!NetworkUtil.isConnectNet(context)) {
            return;
        }
        HashMap<String, String> statisticMap = new HashMap<>(4);
        statisticMap.put("log_tag", "106");
        statisticMap.put("event_id", "10607100001");
        statisticMap.put("push notification", url);
        statisticMap.put("exception", e == null ? "" : e.getMessage());
        AccountTrace.INSTANCE.upload(statisticMap);
        AccountLogUtil.w(TAG, "push notification url load fail url = " + url + "\n exception = " + (e != null? e.getMessage() : ""));
    }

    public void showNotification(NotificationBean entity, AcPushEntity dataMessage) {
        if (!notificationValid(entity)) {
            AccountLogUtil.i(TAG, "notificationBean is invalid");
            return;
        }

        // URLUtil.isNetworkUrl accepts only http and https URLs, so local or malformed values
        // count as absent here.
        String iconUrl = URLUtil.isNetworkUrl(entity.iconUrl)? entity.iconUrl : null;
        String imageUrl = URLUtil.isNetworkUrl(entity.imageUrl)? entity.imageUrl : null;

        // With neither URL usable, the image loads are skipped and the notification is built
        // synchronously with no bitmaps.
        if (iconUrl == null && imageUrl == null) {
            showNotification(BizAgent.getInstance().getAppContext(), entity, null, null, dataMessage);
        } else {
            loadIcon(entity, dataMessage);
        }
    }

    /**
     * 显示推送
     */
    public void showNotification(Context context, NotificationBean entity, Bitmap imageBitmap, Bitmap iconBitmap, AcPushEntity dataMessage) {
        AccountLogUtil.i(TAG, "showNotification");
        String title = entity.title;
        String text = entity.content;
        String intentUrl = entity.linkedUrl;
        Bundle notificationData = entity.data;
        Notification.Builder builder = NotificationHelper.getBaseNotificationBuilder(context, getChannelId(entity))
                .setContentTitle(title)
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setLargeIcon(iconBitmap);
        // A missing big picture, from no URL or a failed load, selects BigTextStyle so long
        // content can still expand; otherwise the content becomes the summary under the picture.
        if (imageBitmap == null) {
            // 没有大图
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle().setBigContentTitle(entity.title).bigText(entity.content);
            builder.setStyle(bigTextStyle);
        } else {
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                    .setSummaryText(entity.content)
                    .setBigContentTitle(entity.title)
                    .bigPicture(imageBitmap);
            builder.setStyle(bigPictureStyle);
        }

        // The id stays 0 when dataMessage is null. A nonzero getNotifyID() is used directly, for
        // example 42 gives id 42. Otherwise the entity's hashCode() is used. The same id serves as
        // the notification id and as the request code of both PendingIntents.
        int notifyId = 0;
        if (dataMessage != null) {
            AccountLogUtil.i("PushNotificationCreator getNotifyID = " + dataMessage.getNotifyID());
            if (dataMessage.getNotifyID() != 0) {
                notifyId = dataMessage.getNotifyID();
            } else {
                notifyId = dataMessage.hashCode();
            }
        }

        // With an empty linkedUrl no content intent is set, so tapping the notification sends
        // nothing.
        if (!TextUtils.isEmpty(intentUrl)) {
            try {
                PendingIntent pendingIntent;
                boolean launchActivityIntent = false;
                if (notificationData != null) {
                    // The bundle flag "launch_activity_directly" chooses between starting the
                    // parsed intent URI as an activity and routing the tap through
                    // NotificationClickReceiver.
                    launchActivityIntent =
                            notificationData.getBoolean("launch_activity_directly", false);
                }
                if (launchActivityIntent) {
                    Intent intent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
                    if (notificationData != null) {
                        intent.putExtras(notificationData);
                    }
                    pendingIntent = PendingIntent.getActivity(context, notifyId, intent, getPendingIntentFlag());
                } else {
                    Intent pushReceiverIntent = new Intent(context, NotificationClickReceiver.class);
                    if (dataMessage != null) {
                        AccountLogUtil.i("ClickReceiverTAG", "sptDataMessage!=null");
                        // The whole AcPushEntity is serialized to JSON, because the receiver gets
                        // only intent extras.
                        String sptDataMessage = new Gson().toJson(dataMessage); //AcPushEntity->json
                        pushReceiverIntent.putExtra("sptDataMessage", sptDataMessage);
                    }
                    if (notificationData != null) {
                        pushReceiverIntent.putExtras(notificationData);
                    }
                    // linkedUrl is put after the bundle extras, so it overrides any "linkedUrl"
                    // key the bundle carries.
                    pushReceiverIntent.putExtra("linkedUrl", intentUrl);
                    pendingIntent = PendingIntent.getBroadcast(context, notifyId, pushReceiverIntent, getPendingIntentFlag());
                }
                builder.setContentIntent(pendingIntent);
            } catch (Exception e) {
                // A parse or build failure is only logged; the notification is still posted, just
                // without a content intent.
                AccountLogUtil.e(TAG, e);
            }
        }

        // The delete intent is always attached and carries the same bundle extras. It targets a
        // different component than the click broadcast, so it stays a separate PendingIntent even
        // though both use the same request code.
        Intent pushReceiverIntent = new Intent(context, NotificationClearReceiver.class);
        if (notificationData != null) {
            pushReceiverIntent.putExtras(notificationData);
        }

        PendingIntent clearIntent = PendingIntent.getBroadcast(context, notifyId, pushReceiverIntent, getPendingIntentFlag());
        builder.setDeleteIntent(clearIntent);

        // Posting under an id already shown replaces that notification instead of adding a second
        // one.
        NotificationHelper.notify(context, notifyId, builder);
        // 存储 notifyId
        SPreferenceCommonHelper.put(context, KEY_LAST_NOTIFY_ID, notifyId);
    }
}
