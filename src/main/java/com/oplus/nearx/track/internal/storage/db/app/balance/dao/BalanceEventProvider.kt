/*
 * Serves balance-completeness bookkeeping through the content provider call() entry point, while
 * the table-style overrides do no work. call() reads appId from the extras, picks an action by
 * method name, and forwards it to the balance DAO reached through
 * ContextManager.getTrackApi(appId). That action either records create or upload counts, cleans
 * overdue rows, removes records, or reads one of three completeness tables. Reads come back as a
 * Bundle holding a string list with one JSON object per record, and removals arrive as a string
 * list that is parsed back into records. Missing extras, a zero appId, an unknown method or any
 * thrown exception all give null.
 */
package com.oplus.nearx.track.internal.storage.db.app.balance.dao

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.jalrovik.extension.getIntValue
import com.jalrovik.extension.getLongValue
import com.jalrovik.extension.getStringList
import com.jalrovik.trackutils.TrackEventUtils
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.storage.BaseStorageProvider
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import org.json.JSONObject

class BalanceEventProvider : BaseStorageProvider() {
    companion object {

        /**
         * Builds the reply for the plain completeness table. A null DAO result gives a null
         * Bundle, while an empty list still gives a Bundle holding an empty list. A record with
         * _id 7, eventTime 1000, createNum 5, uploadNum 3 and sequenceId "0" becomes
         * {"_id":7,"eventTime":1000,"createNum":5,"uploadNum":3,"sequenceId":"0"}.
         */
        internal fun queryBalanceCompleteness(appId: Long): Bundle? {
            val completenessList =
                ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().queryCompleteness()
                    ?: return null

            return Bundle().apply {
                val list = arrayListOf<String>()
                completenessList.forEach {
                    list.add(JSONObject().apply {
                        put("_id", it._id)
                        put("eventTime", it.eventTime)
                        put("createNum", it.createNum)
                        put("uploadNum", it.uploadNum)
                        put("sequenceId", it.sequenceId)
                    }.toString())
                }
                putStringArrayList("queryBalanceCompletenessData", list)
            }
        }

        /**
         * Same shape as queryBalanceCompleteness, but it reads the hash table and stores the list
         * under its own key, so callers must read the key that matches the method they called.
         */
        internal fun queryBalanceHashCompleteness(appId: Long): Bundle? {
            val completenessList =
                ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().queryHashCompleteness()
                    ?: return null
            return Bundle().apply {
                val list = arrayListOf<String>()
                completenessList.forEach {
                    list.add(JSONObject().apply {
                        put("_id", it._id)
                        put("eventTime", it.eventTime)
                        put("createNum", it.createNum)
                        put("uploadNum", it.uploadNum)
                        put("sequenceId", it.sequenceId)
                    }.toString())
                }
                putStringArrayList("queryBalanceHashCompletenessData", list)
            }
        }

        /**
         * Realtime counterpart; its bundle key uses the short R form, matching the call() method
         * name queryBalanceRCompleteness.
         */
        internal fun queryBalanceRealtimeCompleteness(appId: Long): Bundle? {
            val completenessList =
                ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().queryRealtimeCompleteness()
                    ?: return null
            return Bundle().apply {
                val list = arrayListOf<String>()
                completenessList.forEach {
                    list.add(JSONObject().apply {
                        put("_id", it._id)
                        put("eventTime", it.eventTime)
                        put("createNum", it.createNum)
                        put("uploadNum", it.uploadNum)
                        put("sequenceId", it.sequenceId)
                    }.toString())
                }
                putStringArrayList("queryBalanceRCompletenessData", list)
            }
        }

        /**
         * Removes the records sent as the balanceList string list. When that key is absent nothing
         * is removed, and if every entry fails to parse, the DAO still receives an empty list.
         */
        internal fun removeBalance(args: Bundle, appId: Long) {
            val balanceStrings = args.getStringList("balanceList") ?: return
            val balanceList: List<BalanceCompleteness> = arrayListOf<BalanceCompleteness>().apply {
                // entries that cannot be parsed are skipped
                balanceStrings.forEach {
                    TrackEventUtils.parseBalanceCompleteness(it)?.apply {
                        add(this)
                    }
                }
            }
            ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().removeCompleteness(balanceList)
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (extras == null) {
            return null
        }

        // appId selects which track API instance and storage the request touches; a value of 0
        // ends the call with null before any dispatch.
        val appId = extras.getLongValue("appId")
        if (appId == 0L) {
            return null
        }

        // Any exception from a lookup or DAO call is caught here and turned into a null reply, so
        // a caller cannot tell a failure from a write that returns null by design.
        return kotlin.runCatching {
            when (method) {
                "insertBalanceCreateCount" -> {
                    // Create and upload counts read the same three extras and differ only in the
                    // DAO method they call; both reply with null.
                    val eventTime = extras.getLongValue("eventTime")
                    val num = extras.getLongValue("num")
                    val uploadType = extras.getIntValue(0, "uploadType")
                    ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().insertCreateCompleteness(eventTime, num, uploadType)
                    null
                }
                "insertBalanceUploadCount" -> {
                    val eventTime = extras.getLongValue("eventTime")
                    val num = extras.getLongValue("num")
                    val uploadType = extras.getIntValue(0, "uploadType")
                    ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().insertUploadCompleteness(eventTime, num, uploadType)
                    null
                }
                "queryBalanceRCompleteness" -> {
                    queryBalanceRealtimeCompleteness(appId)
                }
                "queryBalanceCompleteness" -> {
                    queryBalanceCompleteness(appId)
                }
                "queryBalanceHashCompleteness" -> {
                    queryBalanceHashCompleteness(appId)
                }
                "cleanOverdueBalance" -> {
                    // Takes nothing from the extras, so the DAO alone decides which rows are
                    // removed.
                    ContextManager.getTrackApi(appId).getStorage().getBalanceDataDao().cleanOverdueBalance()
                    null
                }
                "removeBalance" -> {
                    removeBalance(extras, appId)
                    null
                }

                else -> {
                    // Unknown method names are ignored and answered with null.
                    null
                }
            }
        }.getOrDefault(null)
    }

    /**
     * The table-style operations are left empty: delete and update report 0 rows, while query,
     * getType and insert return null, so all balance data moves through call().
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }


}
