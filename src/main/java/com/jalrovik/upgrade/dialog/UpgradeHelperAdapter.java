/*
 * A single adapter class that plays many roles, chosen by the constructor's mode and by what is
 * stored in the two untyped slots first and second. It serves as a Glide bitmap encoder, an
 * install checksum callback, an upgrade check callback that posts a notification, and a
 * photo-result handler. It also handles login, passkey and RxJava callbacks, a SQLite argument
 * binder, and an annotation parser that turns entity classes into table and column metadata. Each
 * role casts first and second to the types it expects, so a method must only be called on an
 * instance built for that role. For the database role, parseEntities must run before getTableName,
 * getColumnMap or buildCreateTableSql, which read only the maps it fills.
 */
package com.jalrovik.upgrade.dialog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.EncodeStrategy;
import com.jalrovik.accounthelper.ActivityHelper;
import com.jalrovik.misc.AppHelper;
import com.jalrovik.auth.AuthCallback;
import com.jalrovik.avatar.AvatarResponseCallback;
import com.jalrovik.avatar.AvatarUploadPicker;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.jalrovik.cloud.util.CloudUtil;
import com.jalrovik.compat.MiscApiHelper;
import com.jalrovik.database.ColumnField;
import com.jalrovik.database.EntityTable;
import com.jalrovik.database.Index;
import com.jalrovik.log2.LogUtil2;
import com.jalrovik.dbmeta.ColumnInfo;
import com.jalrovik.dbmeta.TableInfo;
import io.reactivex.rxjava3.disposables.Disposable;
import com.jalrovik.download.DownloadHelper;
import com.jalrovik.upgradeapi.DownloadListener;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.account.base.utils.ui.BitmapHelper;
import com.jalrovik.install.InstallCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginCallback;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.jalrovik.logintrace.LoginRegisterTrace;
import com.jalrovik.common3.NotificationChannelUtils;
import com.jalrovik.common3.NotificationUtils;
import com.jalrovik.common3.ReceiverUtils;
import com.jalrovik.common3.UpgradeReceiverUtils;
import com.jalrovik.passkey.PasskeyViewModel;
import com.jalrovik.photo.PhotoCaptureHandler;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.jalrovik.result.ResultCallback;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import com.jalrovik.sqlite.BindableStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import com.jalrovik.tokencache.SecondaryTokenCache;
import com.jalrovik.trackutils.TrackEventUtils;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.oplus.account.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.avatar.data.AcAvatarResponse;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Result;

public final class UpgradeHelperAdapter implements InstallCallback, ResultCallback, SingleObserver, CompletableObserver, LoginCallback, MaybeObserver, BindableStatement, ResourceEncoder, AuthCallback, DownloadListener {
    /**
     * Chooses constructor defaults and which downstream type the Rx callbacks forward to: 3 is
     * Single, 4 is Completable, 6 is Maybe, and other values fall to the Maybe or passkey
     * branches.
     */
    public final int mode;

    /**
     * Holds role-specific state, such as a Context, a PendingIntent, a BitmapPool, an
     * AtomicReference of Disposable, a login start param or the class-to-TableInfo map.
     */
    public Object first;

    /**
     * Holds the partner object for the role, such as the downloaded File, the downstream observer,
     * the wrapped encoder, the view model or the class-to-columns map.
     */
    public Object second;

    /**
     * The boolean is not read; it only tells this overload apart from the one below, which stores
     * its two objects in the opposite slots.
     */
    public UpgradeHelperAdapter(int i, Object obj, Object obj2, boolean marker) {
        mode = i;
        first = obj;
        second = obj2;
    }

    /**
     * The argument order is swapped here: the first object goes to second and the second object to
     * first.
     */
    public UpgradeHelperAdapter(int i, Object obj, Object obj2) {
        mode = i;
        second = obj;
        first = obj2;
    }

    public UpgradeHelperAdapter(int i) {
        this.mode = i;
        // Preallocates the slots for modes that start with state. Mode 11 leaves both null, so its
        // slots must be assigned directly before use.
        switch (i) {
            case 9:
                // Two parallel lists that addPair fills in step, so index i of one matches index i
                // of the other.
                first = new ArrayList();
                second = new ArrayList();
                break;
            case 10:
                first = new int[4];
                second = new StringBuilder();
                break;
            case 11:
                break;
            default:
                // Empty maps that parseEntities fills: first maps class to TableInfo, second maps
                // class to a field-name-to-ColumnInfo map.
                first = new HashMap();
                second = new HashMap();
                break;
        }
    }

    /**
     * Binds each array element to a 1-based SQLite parameter, choosing the bind call by runtime
     * type. A null array binds nothing. For example {5, "a", null, true} binds long 5, string a,
     * null and long 1 at indices 1 to 4.
     */
    public static void bindArgs(SupportSQLiteProgram supportSQLiteProgram, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0, length = args.length; i < length; i++) {
            // SQLite statement parameters are numbered from 1, so array slot 0 goes to parameter
            // 1.
            final int index = i + 1;
            Object obj = args[i];
            if (obj == null) {
                supportSQLiteProgram.bindNull(index);
            } else if (obj instanceof byte[]) {
                supportSQLiteProgram.bindBlob(index, (byte[]) obj);
            } else if (obj instanceof Float) {
                // The float is widened to double, so 0.1f is bound as 0.10000000149011612 rather
                // than 0.1.
                supportSQLiteProgram.bindDouble(index, ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                supportSQLiteProgram.bindDouble(index, ((Double) obj).doubleValue());
            } else if (obj instanceof Long) {
                supportSQLiteProgram.bindLong(index, (Long) obj);
            } else if (obj instanceof Integer) {
                supportSQLiteProgram.bindLong(index, (long) ((Integer) obj).intValue());
            } else if (obj instanceof Short) {
                supportSQLiteProgram.bindLong(index, (long) ((Short) obj).shortValue());
            } else if (obj instanceof Byte) {
                supportSQLiteProgram.bindLong(index, (long) ((Byte) obj).byteValue());
            } else if (obj instanceof String) {
                supportSQLiteProgram.bindString(index, (String) obj);
            } else if (obj instanceof Boolean) {
                // SQLite has no boolean type, so true and false are stored as 1 and 0.
                supportSQLiteProgram.bindLong(index, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else {
                // Any other type, such as Character or a boxed array, stops binding at that index
                // with an exception; earlier parameters stay bound.
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    /**
     * Converts an annotation's default text to a value of the field type. A null class, a null
     * string or a blank string gives null, and so does a parse failure. For example, int with "12"
     * gives 12, int with " 12" gives null because Integer.parseInt does not trim, and double with
     * " 1.5" gives 1.5 because Double.parseDouble does.
     */
    public static Object parseDefaultValue(Class<?> cls, String str) {
        if (cls == null || str == null || str.length() == 0 || TextUtils.isEmpty(str.trim())) {
            return null;
        }
        Object obj;
        if (int.class.equals(cls)) {
            try {
                obj = Integer.parseInt(str);
            } catch (Throwable th) {
                obj = null;
            }
        } else if (long.class.equals(cls)) {
            try {
                obj = Long.parseLong(str);
            } catch (Throwable th) {
                obj = null;
            }
        } else if (double.class.equals(cls)) {
            try {
                obj = Double.parseDouble(str);
            } catch (Throwable th) {
                obj = null;
            }
        } else if (float.class.equals(cls)) {
            try {
                obj = Float.parseFloat(str);
            } catch (Throwable th) {
                obj = null;
            }
        } else if (boolean.class.equals(cls)) {
            // boolean defaults are stored as integers
            try {
                // The text must be a number: "1" gives 1, while "true" fails to parse and gives
                // null, so no default clause is written.
                obj = Integer.parseInt(str);
            } catch (Throwable th) {
                obj = null;
            }
        } else {
            // Every other type, including String, byte[] and List, keeps the raw text;
            // buildCreateTableSql then quotes it as an SQL string.
            return str;
        }
        return obj;
    }

    /**
     * Maps a field type to an SQLite column type. Only the primitive classes match, so boxed
     * Integer or Long, and any type not listed, give null.
     */
    public static String sqlTypeOf(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        if (int.class.equals(cls) || long.class.equals(cls)) {
            return "integer";
        }
        if (double.class.equals(cls) || float.class.equals(cls)) {
            return "real";
        }
        if (String.class.equals(cls)) {
            return "text";
        }
        if (boolean.class.equals(cls)) {
            return "integer";
        }
        if (byte[].class.equals(cls)) {
            return "blob";
        }
        // Lists have no native SQLite type and are given a text column.
        if (List.class.equals(cls)) {
            return "text";
        }
        return null;
    }

    @Override
    public void onMd5Matched() {
        TrackEventUtils.logKeyMsg("upgrade_Utilities", "check  success, execute install process");
        TrackEventUtils.logDebug("check md5 before install success, continue install");
        Log.w("upgrade_Utilities", "start manuel install");
        Intent intent = new Intent();
        Uri uri;
        // setFlags clears any earlier flags before the new-task flag is added. The new-task flag
        // is needed when the Context is not an Activity, and the read grant lets the installer
        // open a content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Context context = (Context) this.first;
        File file = (File) this.second;
        // From Android 7.0 on, exposing a file URI to another app throws, so a FileProvider
        // content URI is used there. The authority must match the provider the app declares as
        // package name plus .fileprovider.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            // Copy the APK into app storage and hand out a file URI to the copy.
            String path = file.getAbsolutePath();
            byte[] buff = new byte[1024];
            try (InputStream fis = new FileInputStream(path)) {
                // Each call overwrites the same private file named tmp, opened in a mode that lets
                // the installer process read it through a file URI.
                try (FileOutputStream fos = context.openFileOutput("tmp", Context.MODE_WORLD_READABLE)) {
                    int len;
                    while ((len = fis.read(buff)) >= 0) {
                        fos.write(buff, 0, len);
                    }
                }
            } catch (IOException e) {
                TrackEventUtils.logDebug("getApkUri + Failed to write temporary APK file:" + e);
                // If the copy fails, no intent is started and the install silently stops after
                // logging.
                return;
            }
            // getFileStreamPath resolves the same tmp name that openFileOutput just wrote in the
            // app files directory.
            uri = Uri.fromFile(context.getFileStreamPath("tmp"));
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onMd5Mismatched() {
        TrackEventUtils.logKeyMsg("upgrade_Utilities", "check failed, call download listener's onDownloadFail() method");
        DownloadHelper.getInstance((Context) this.first).getClass();
        File file = (File) this.second;
        FileUtil.deleteFile(file);
        TrackEventUtils.logKeyMsg("upgrade_Utilities", "delete download file, path=" + file.getAbsolutePath());
    }

    @Override
    public void onResult(Object obj) {
        Object obj2;
        ActivityResult activityResult = (ActivityResult) obj;
        if (activityResult != null) {
            obj2 = Integer.valueOf(activityResult.getResultCode());
        } else {
            // A null result is logged as code 0 and later ends in the getData-is-null error.
            obj2 = 0;
        }
        Logger2.info(PhotoCaptureHandler.TAG, "receiver update omoji, data = " + obj2);
        AvatarResponseCallback avatarResponseCallback = (AvatarResponseCallback) this.first;
        // The attachment check comes first, so a detached fragment is reported as an error even
        // when the result was OK.
        if (!avatarResponseCallback.isAdded()) {
            Logger2.error(PhotoCaptureHandler.TAG, "update Omoji failed, fragemnt not isAdded");
            avatarResponseCallback.onResult(AcApiResponse.createError(-327002, "fragemnt not isAdded"));
            return;
        }
        if (activityResult != null && (activityResult.getResultCode() != Activity.RESULT_OK)) {
            avatarResponseCallback.onResult(AcApiResponse.createError(-327002, "omoji result cancel"));
            return;
        }
        String str = null;
        String str2 = null;
        if (activityResult != null) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                str = intent.getStringExtra("headicon");
                str2 = intent.getStringExtra("account_bg");
                Logger2.info(PhotoCaptureHandler.TAG, "get result, avatarUriPath = " + str + ", omojiBgPath = " + str2);
                ((AvatarUploadPicker) this.second).getClass();
                // Either extra may be null; the response passes them on unchanged, tagged with the
                // omoji_avater type.
                avatarResponseCallback.onResult(AcApiResponse.createSucceed(new AcAvatarResponse(str, str2, "omoji_avater")));
                return;
            }
        }
        Logger2.error(PhotoCaptureHandler.TAG, "msg or getData is null.");
        avatarResponseCallback.onResult(AcApiResponse.createError(-327003, "getData is null"));
    }

    /**
     * Only valid on a mode 9 instance, whose slots hold the two lists; on other modes the casts
     * throw ClassCastException.
     */
    public void addPair(int[] resultParams, String str) {
        ((ArrayList<int[]>) this.first).add(resultParams);
        ((ArrayList<String>) this.second).add(str);
    }

    @Override
    public void onCompleteCheck(UpgradeInfo upgradeInfo) {
        Log.i("UpgradeMonitorService", "upgradeInfo:" + upgradeInfo.toString());
        AcUpgradeMonitorService upgradeMonitorService = (AcUpgradeMonitorService) this.second;
        String packageName = upgradeMonitorService.getPackageName();
        String str;
        try {
            PackageManager packageManager = upgradeMonitorService.getPackageManager();
            str = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            Logger2.logError("UpgradeMonitorService", "getAppName fail : " + e.getMessage());
            // If the label lookup fails, the title is formatted with an empty app name instead of
            // aborting.
            str = "";
        }
        String string = upgradeMonitorService.getString(R.string.ac_upgrade_notify_upgrade_label_v2 , str);
        // Without a NotificationManager nothing is posted.
        NotificationManager notificationManager = (NotificationManager) upgradeMonitorService.getSystemService("notification");
        if (notificationManager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only on the first check. Later checks reuse account_upgrade,
            // and Android 8.0 and later require a channel before posting.
            if (notificationManager.getNotificationChannel("account_upgrade") == null) {
                ReceiverUtils.noOp();
                NotificationChannel upgradeChannel = NotificationUtils.createUpgradeChannel(upgradeMonitorService.getString(R.string.ac_upgrade_notificaiton_channel_upgrade));
                NotificationChannelUtils.clearChannelSound(upgradeChannel);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On Android 9.0 and later, the account group is created if missing before the
                    // channel is assigned to it and registered.
                    if (MiscApiHelper.getAccountNotificationGroup(notificationManager) == null) {
                        UpgradeReceiverUtils.noOp();
                        notificationManager.createNotificationChannelGroup(NotificationUtils.createAccountGroup(upgradeMonitorService.getString(R.string.ac_string_ui_heytap_id_space)));
                    }
                    NotificationUtils.setChannelGroup(upgradeChannel);
                }
                notificationManager.createNotificationChannel(upgradeChannel);
            }
            builder = ReceiverUtils.createNotificationBuilder(upgradeMonitorService, "account_upgrade");
        } else {
            builder = new Notification.Builder(upgradeMonitorService);
        }
        // A null version name is replaced by a single space so the formatted text never shows the
        // word null.
        Notification.Builder obj = builder.setContentTitle(string).setContentText(upgradeMonitorService.getString(R.string.ac_upgrade_notify_upgrade_content, upgradeInfo.getVersionName() == null ? " " : upgradeInfo.getVersionName()));
        PackageManager packageManager = upgradeMonitorService.getApplicationContext().getPackageManager();
        // The small icon stays 0 if the package name is empty or the package lookup fails.
        int i = 0;
        if (!TextUtils.isEmpty(upgradeMonitorService.getPackageName())) {
            try {
                i = packageManager.getPackageInfo(upgradeMonitorService.getPackageName(), 0).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("UpgradeMonitorService", e.getMessage());
            }
        }
        Context applicationContext = upgradeMonitorService.getApplicationContext();
        Drawable drawable = null;
        try {
            drawable = applicationContext.getApplicationInfo().loadIcon(applicationContext.getPackageManager());
        } catch (Exception e) {
            // without an app icon the large icon is built from null
        }
        // Auto-cancel removes the notification once the user taps it and the PendingIntent fires.
        obj.setSmallIcon(i).setLargeIcon(BitmapHelper.drawableToBitmap(drawable)).setContentIntent((PendingIntent) this.first).setTicker(string).setAutoCancel(true);

        Notification build = builder.build();
        // Cancelling the same id before notifying means only one upgrade notification is shown at
        // a time.
        notificationManager.cancel(10100);
        notificationManager.notify(10100, build);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(final Options options) {
        // Delegates to the wrapped encoder in second, so the strategy always matches the encoder
        // that does the writing.
        return ((ResourceEncoder) this.second).getEncodeStrategy(options);
    }

    @Override
    public boolean encode(final Object obj, final File file, final Options options) {
        Resource resource = (Resource) obj;
        BitmapResource bitmapResource = new BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.first);
        return ((ResourceEncoder) this.second).encode(bitmapResource, file, options);
    }

    @Override
    public void onCheckError(UpgradeException upgradeException) {
        // Check errors and the check start are only logged, and no notification is posted.
        Log.e("UpgradeMonitorService", "onCheckError----------->" + upgradeException.getMessage());
    }

    @Override
    public void onStartCheck() {
        Log.i("UpgradeMonitorService", "onStartCheck----------->");
    }

    @Override
    public void onLoginResult(int code, String msg, String userName) {
        ActivityHelper activityHelper = (ActivityHelper) this.second;
        Logger2.info(activityHelper.tag, "callback code=" + code + " msg=" + msg);
        if (code != 1) {
            return;
        }
        ICoreProvider iCoreProvider = activityHelper.coreProvider;
        String livelock = "";

        if (iCoreProvider != null) {
            String token = iCoreProvider.getOldSecondaryToken((Context) this.first);
            if (token != null) {
                livelock = token;
            }
        }

        SecondaryTokenCache.update(livelock);
    }

    /**
     * Builds the CREATE TABLE statement from metadata that parseEntities stored, and returns null
     * if the class is unknown, its table name is empty or it has no columns. For example, table
     * user with a String field name whose default is O'K gives: create table user ( _id integer
     * primary key autoincrement, name text default 'O''K').
     */
    public String buildCreateTableSql(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        TableInfo tableInfo = (TableInfo) ((HashMap) this.first).get(cls);
        String tableName = null;
        if (tableInfo != null) {
            String str = tableInfo.tableName;
            if (!TextUtils.isEmpty(str)) {
                Map<String, ColumnInfo> map = (Map<String, ColumnInfo>) ((HashMap) this.second).get(cls);
                if (map != null) {
                    // An autoincrement _id primary key is always the first column, so entity
                    // classes do not declare it.
                    StringBuilder builder = new StringBuilder().append("create table ").append(str).append(" ( _id integer primary key autoincrement, ");
                    Set<Map.Entry<String, ColumnInfo>> entrySet = map.entrySet();
                    // HashMap iteration order is not defined, so columns may appear in a different
                    // order than the fields are declared.
                    int size = entrySet.size();
                    Iterator<Map.Entry<String, ColumnInfo>> it = entrySet.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        // The counter rises before the empty-key check, so it tracks the position
                        // within the whole entry set; this matches size to choose a comma or the
                        // closing parenthesis.
                        i++;
                        Map.Entry<String, ColumnInfo> next = it.next();
                        String key = next.getKey();
                        ColumnInfo value = next.getValue();
                        if (!TextUtils.isEmpty(key)) {
                            String columnName = value.columnName;
                            String sqlType = sqlTypeOf(value.fieldType);
                            Object defaultValue = parseDefaultValue(value.fieldType, value.defaultValue);
                            builder.append(columnName);
                            builder.append(" ");
                            builder.append(sqlType);
                            if (value.unique) {
                                // Unique columns are also made not null.
                                builder.append(" not null unique");
                            }
                            if (defaultValue != null) {
                                builder.append(" default ");
                                if (defaultValue instanceof String) {
                                    // Single quotes are doubled, which is the SQL escape inside a
                                    // quoted literal.
                                    builder.append("'").append(((String) defaultValue).replace("'", "''")).append("'");
                                } else {
                                    // Numeric defaults, including boolean ones parsed as integers,
                                    // are written unquoted.
                                    builder.append(defaultValue);
                                }
                            }
                            if (i != size) {
                                builder.append(", ");
                            } else {
                                builder.append(")");
                            }
                        }
                    }
                    tableName = builder.toString();
                }
            }
        }
        return tableName;
    }

    /**
     * Returns a map keyed by Java field name. It is null for a class that was not parsed or has no
     * annotated fields.
     */
    public Map<String, ColumnInfo> getColumnMap(Class<?> clazz) {
        return (Map<String, ColumnInfo>) ((HashMap) this.second).get(clazz);
    }

    @Override
    public void onComplete() {
        switch (mode) {
            case 4:
                ((CompletableObserver) this.second).onComplete();
                return;
            default:
                ((MaybeObserver) this.second).onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        switch (mode) {
            case 3:
                ((SingleObserver) this.second).onError(e);
                break;
            case 4:
                ((CompletableObserver) this.second).onError(e);
                break;
            default:
                ((MaybeObserver) this.second).onError(e);
                break;
        }
    }

    @Override
    public void onSubscribe(Disposable obj) {
        switch (mode) {
            case 4:
                DisposableHelper.replace((AtomicReference) this.first, obj);
                break;
            case 3:
                DisposableHelper.replace((AtomicReference) this.first, obj);
                break;
            default:
                DisposableHelper.replace((AtomicReference) this.first, obj);
                break;
        }
    }

    @Override
    public void onSuccess(Object t2) {
        String str;
        switch (mode) {
            case 6:
                ((MaybeObserver) this.second).onSuccess(t2);
                break;
            case 3:
                ((SingleObserver) this.second).onSuccess(t2);
                break;
            default:
                str = (String) t2;
                String result = "success";
                String detail = "";
                Map mapMapOf = CloudUtil.logPkAuthFinalResult(result, detail);
                LoginRegisterTrace.reportChainEvent((ILoginRegisterStartParam) this.first, mapMapOf);
                ((PasskeyViewModel) this.second).authResult.post(new AcPasskeyAuthResult(str, LoginRegisterErrorConstants.SUCCESS));
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        String msg2;
        msg2 = "passkey login fail : ";
        AppHelper.logLoginDebug("AcPasskeyViewModel", (ILoginRegisterStartParam) this.first, msg2 + msg);
        String str2 = "fail";
        Map mapMapOf = CloudUtil.logPkAuthFinalResult(str2, msg);
        LoginRegisterTrace.reportChainEvent((ILoginRegisterStartParam) this.first, mapMapOf);
        ((PasskeyViewModel) this.second).authResult.post(new AcPasskeyAuthResult("", LoginRegisterErrorConstants.PASSKEY_FAILED));
    }

    /**
     * Only meaningful when first was set to a String; otherwise the cast throws.
     */
    public String getToken() {
        return (String) this.first;
    }

    /**
     * Returns null for a class that parseEntities did not record.
     */
    public String getTableName(Class<?> cls) {
        TableInfo tableInfo = (TableInfo) ((HashMap) this.first).get(cls);
        if (tableInfo != null) {
            return tableInfo.tableName;
        }
        return null;
    }

    /**
     * For each class annotated with EntityTable, it records a TableInfo and then a ColumnInfo for
     * each declared field annotated with ColumnField. Classes without the annotation are skipped
     * with all their fields. Parsing a class again overwrites its entries, and a null array throws
     * NullPointerException.
     */
    public void parseEntities(Class<?>[] clsArr) {
        TableInfo next;
        for (Class<?> cls : clsArr) {
            // getDeclaredFields returns only fields declared on this class, so columns from a
            // superclass are not picked up.
            Field[] declaredFields = cls.getDeclaredFields();
            try {
                EntityTable entityTable = cls.getAnnotation(EntityTable.class);
                if (entityTable != null) {
                    next = new TableInfo();
                    next.addedVersion = entityTable.addedVersion();
                    next.tableName = entityTable.tableName();
                    Index[] indices = entityTable.indices();
                    next.indices = indices;
                } else {
                    next = null;
                }
            } catch (Exception e) {
                LogUtil2.INSTANCE.log("DbAnnotationParser", e);
                // A failure while reading the annotation treats the class as not being an entity.
                next = null;
            }
            if (next != null) {
                ((HashMap) this.first).put(cls, next);
                ColumnInfo columnInfo = null;
                for (Field field : declaredFields) {
                    if (field == null) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        ColumnField columnField = field.getAnnotation(ColumnField.class);
                        if (columnField != null) {
                            columnInfo = new ColumnInfo();
                            // An empty dbColumnName makes the column name come from the field
                            // name: userName gives user_name, and URL gives _u_r_l because each
                            // capital, even the first, adds an underscore.
                            if (columnField.dbColumnName().length() == 0) {
                                // camelCase field name to snake_case column name
                                String name = field.getName();
                                StringBuilder sb = new StringBuilder();
                                for (char c : name.toCharArray()) {
                                    if (Character.isUpperCase(c)) {
                                        sb.append("_");
                                        c = Character.toLowerCase(c);
                                    }
                                    sb.append(c);
                                }
                                String str = sb.toString();
                                columnInfo.columnName = str;
                            } else {
                                columnInfo.columnName = columnField.dbColumnName();
                            }
                            columnInfo.addedVersion = columnField.addedVersion();
                            columnInfo.fieldType = field.getType();
                            columnInfo.unique = columnField.unique();
                            columnInfo.defaultValue = columnField.defaultValue();
                        }
                    } catch (Exception e2) {
                        LogUtil2.INSTANCE.log("DbAnnotationParser", e2);
                        // A failure while reading a field drops only that field.
                        columnInfo = null;
                    }
                    if (columnInfo != null) {
                        HashMap columns = (HashMap) this.second;
                        // The per-class column map is created on first use, so a class with no
                        // annotated fields has no entry and buildCreateTableSql returns null for
                        // it.
                        Map<String, ColumnInfo> free = (Map<String, ColumnInfo>) columns.get(cls);
                        if (free == null) {
                            free = new HashMap<>();
                            columns.put(cls, free);
                        }
                        free.put(field.getName(), columnInfo);
                    }
                    // Reset before the next field; otherwise a later field without the annotation
                    // would be stored again with this field's ColumnInfo.
                    columnInfo = null;
                }
            }
        }
    }

    @Override
    public void bindTo(SupportSQLiteProgram supportSQLiteProgram) {
        bindArgs(supportSQLiteProgram, (Object[]) this.second);
    }
}
