/*
 * Looks up packages in a removable-app content provider and decides which requested packages can
 * be restored. queryAppInfo copies the first row the provider returns into a Bundle.
 * queryRecoverPkg filters a semicolon-separated list against the config-center value and returns
 * either the packages still to restore or one numeric status code as a string.
 */
package com.platform.usercenter.ac.diff.recovery

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.jalrovik.recovery.RecoveryPkgDefaults
import com.platform.account.base.constant.BroadCastInfo
import com.platform.account.base.log.AccountLogUtil
import com.platform.account.base.utils.app.AppInfoUtil
import com.platform.account.configcenter.UcConfigManager
import com.platform.account.interfaces.IQueryPkg
import java.util.Collections

class QueryPkgProvider : IQueryPkg {

    private val AUTHORITY_URI: Uri by lazy { Uri.parse("content://com.oplus.provider.removableapp") }

    private val URI_REMOVABLE_APP: Uri by lazy {
        Uri.withAppendedPath(
            AUTHORITY_URI,
            "removableapp"
        )
    }

    override fun queryAppInfo(context: Context, recoveryPkg: Array<String?>, fromPkg: String): Bundle? {
        var bundle: Bundle? = null
        AccountLogUtil.i("QueryPkgProvider", "queryAppInfo")
        // One placeholder per package, e.g. three names give package_name IN ( ?,?,? ), so
        // selectionArgs binds each name in order.
        val selection: String = if (recoveryPkg.size == 1) {
            "package_name = ?"
        } else {
            "package_name IN ( " + TextUtils.join(
                ",", Collections.nCopies(
                    recoveryPkg.size,
                    "?"
                )
            ) + " )"
        }

        val selectionArgs: Array<String?> = if (recoveryPkg.size == 1) arrayOf(recoveryPkg[0]) else recoveryPkg
        val cursor: Cursor? = context.contentResolver.query(
            URI_REMOVABLE_APP,
            arrayOf(
                "package_name",
                "version_code",
                "version_name",
                "code_path",
                "base_code_path",
                "locale",
                "label",
                "icon",
                "file_size"
            ),
            selection,
            selectionArgs,
            null
        )

        // use closes the cursor on every path, including the early returns; a null cursor leaves
        // bundle null, so null is returned.
        cursor?.use { cur ->
            if (cur.count == 0) {
                return null
            }
            // Only the first matching row is read, even when several packages were requested; code
            // paths, locale and file size are projected but not copied.
            if (!cur.moveToNext()) {
                return null
            }
            val packageName: String? = cur.getString(cur.getColumnIndexOrThrow("package_name"))
            val versionCode: Long = cur.getLong(cur.getColumnIndexOrThrow("version_code"))
            val versionName: String? = cur.getString(cur.getColumnIndexOrThrow("version_name"))
            val label: String? = cur.getString(cur.getColumnIndexOrThrow("label"))
            val icon: ByteArray? = cur.getBlob(cur.getColumnIndexOrThrow("icon"))
            bundle = Bundle()
            bundle.putString("packageName", packageName)
            bundle.putLong("versionCode", versionCode)
            bundle.putString("versionName", versionName)
            bundle.putString("label", label)
            bundle.putByteArray("icon", icon)
        }
        return bundle
    }

    override fun queryRecoverPkg(context: Context, recoveryPkg: String): Array<String>? {
        // Each candidate is later tested against this string with String.contains, a substring
        // match, and the defaults are passed as the fallback value.
        val keyValue = UcConfigManager.getInstance()
            .getKeyValue("recoveryPkg", RecoveryPkgDefaults.defaultPkgs(), String::class.java)
        val pkgGroup: Array<String>
        // The keyword member expands to the default package list; any other input is split on
        // semicolons itself.
        pkgGroup = if (recoveryPkg == "member") {
            RecoveryPkgDefaults.defaultPkgs().split(";").toTypedArray()
        } else {
            recoveryPkg.split(";").toTypedArray()
        }
        var added = ""
        for (it in pkgGroup) {
            // An installed configured package ends the scan at once with the already-present code;
            // uninstalled ones are joined, e.g. a and b give a;b, which is split back into an
            // array at the end.
            if (keyValue.contains(it)) {
                if (AppInfoUtil.isExistPackage(context, it)) {
                    return arrayOf((BroadCastInfo.PKG_ALREADY_2002.first as Int).toString())
                } else {
                    if (added.isNotBlank()) {
                        added += ";"
                    }
                    added += it
                }
            }
        }
        if (added.isNotBlank()) {
            return added.split(";").toTypedArray()
        } else {
            // Reached when no candidate appears in the config value.
            return arrayOf(
                (BroadCastInfo.PKG_NOT_CONFIG_2001.first as Int).toString()
            )
        }
    }
}
