/*
 * Keeps one AcSpHelper per file name for the life of the process. The first request builds an
 * AES-256 master key and encrypted preferences. If any step throws, it wraps plain private
 * preferences instead and marks them as unencrypted.
 */
package com.platform.account.base.utils.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.platform.account.base.log.AccountLogUtil

object AcEncryptedSpUtils {
    private const val TAG = "AcEncryptedSpUtils"
    /**
     * Cache keyed by file name and never evicted, so the first outcome sticks: once a name falls
     * back to plain storage, every later call for that name gets the plain helper too.
     */
    private val spMap by lazy { HashMap<String, AcSpHelper>() }

    @JvmStatic
    fun getEncryptedSp(fileName: String, context: Context): AcSpHelper {
        var sp = spMap.get(fileName)
        if (sp == null) {
            sp = try {
                val masterKey: MasterKey =
                    MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                val encryptedSp = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
                AccountLogUtil.i(TAG, "create EncryptedSharedPreferences for $fileName")
                AcSpHelper(encryptedSp, true, fileName)
            } catch (e: Throwable) {
                // Fall back to plain SharedPreferences when encryption is unavailable
                AccountLogUtil.e(TAG, "create EncryptedSharedPreferences error! $e")
                // EncryptedSharedPreferences keeps its data in the ordinary preferences file of
                // the same name, so this fallback opens that same file.
                val sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                AcSpHelper(sp, false, fileName)
            }
            spMap[fileName] = sp
        }
        return sp
    }

}
