/*
 * Reads and accumulates per-key network statistics rows in a TapDatabase. updateHubbleEntity runs
 * one transaction that looks up the key and then either inserts the new row or deletes the stored
 * rows and reinserts the first one with the new figures added in. After either write it asks the
 * WalletCardQueryHandler to check and push data. Every database call goes through the nullable
 * database property, and database exceptions are logged at debug level and swallowed.
 */
package com.heytap.okhttp.extension.hubble

import android.annotation.SuppressLint
import com.jalrovik.walletcard.WalletCardQueryHandler
import com.jalrovik.httpdns.HttpDnsLogger
import com.jalrovik.dbquery.QueryParams
import com.jalrovik.switchmap.DatabaseTask
import com.jalrovik.weaknet.WeakNetDetectManager
import com.heytap.baselib.database.ITapDatabase
import com.oplus.nearx.database.TapDatabase

class HubbleDao(private val logger: HttpDnsLogger) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: HubbleDao? = null
    }

    // No database is created, so queries fall back to empty lists and updates are skipped
    val database: TapDatabase? by lazy<TapDatabase?> { null }

    /**
     * Built with this dao and called after each insert in updateHubbleEntity.
     */
    private val reporter = WalletCardQueryHandler(this)

    /**
     * Returns what the default QueryParams select, or an empty list when there is no database or
     * the query throws.
     */
    fun getAllHubbleList(): List<HubbleEntity> {
        try {
            val queryParams = QueryParams()
            return database?.query(queryParams, HubbleEntity::class.java) ?: emptyList()
        } catch (ex: Exception) {
            logger.debug("HubbleLog", "HubbleDao: getAllHubbleList sqlite error")
            return emptyList()
        }
    }

    fun updateHubbleEntity(hubbleEntity: HubbleEntity) {
        // Proceeds only when the manager exists and reports the hubble flag as enabled; a null
        // manager counts as disabled.
        if (WeakNetDetectManager.getInstance(logger)?.isEnabledHubbleFlag() != true) {
            return
        }

        logger.info("HubbleLog", "HubbleDao: updateHubbleEntity")
        try {
            val key = hubbleEntity.key
            database?.doTransaction(object : DatabaseTask {
                override fun execute(transactionTx: TapDatabase.TransactionScope) {
                    // The lookup runs inside the transaction task, so the existence check and the
                    // following write are handled as one step.
                    val entityList = getHubbleEntityByKey(key)
                    if (entityList.isEmpty()) {
                        transactionTx.insert(
                            listOf(hubbleEntity),
                            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                        )
                        reporter.checkAndPushData(logger)
                    } else {
                        // Removes every row with this key, not only the first. Single quotes in
                        // the key are doubled so the SQL string literal stays intact, for example
                        // O'x becomes 'O''x'.
                        transactionTx.delete(
                            HubbleEntity::class.java,
                            "key = '${key.replace("'", "''")}'"
                        )
                        // Only the first stored row is accumulated and kept; any other rows for
                        // the key were dropped by the delete above.
                        val firstEntity = entityList[0]
                        firstEntity.run {
                            // Counts and total times are summed; for example, a stored dns_cnt of
                            // 3 plus an incoming 2 gives 5.
                            dns_cnt += hubbleEntity.dns_cnt
                            dns_fail_cnt += hubbleEntity.dns_fail_cnt
                            dns_suc_cnt += hubbleEntity.dns_suc_cnt
                            dns_tm += hubbleEntity.dns_tm
                            // Max and min times keep the more extreme of the stored and incoming
                            // values; for example, a stored min of 40 and an incoming 25 gives 25.
                            if (dns_max_tm < hubbleEntity.dns_max_tm) {
                                dns_max_tm = hubbleEntity.dns_max_tm
                            }
                            if (dns_min_tm > hubbleEntity.dns_min_tm) {
                                dns_min_tm = hubbleEntity.dns_min_tm
                            }
                            connect_cnt += hubbleEntity.connect_cnt
                            connect_fail_cnt += hubbleEntity.connect_fail_cnt
                            connect_suc_cnt += hubbleEntity.connect_suc_cnt
                            connect_session_cnt += hubbleEntity.connect_session_cnt
                            connect_tm += hubbleEntity.connect_tm
                            if (connect_max_tm < hubbleEntity.connect_max_tm) {
                                connect_max_tm = hubbleEntity.connect_max_tm
                            }
                            if (connect_min_tm > hubbleEntity.connect_min_tm) {
                                connect_min_tm = hubbleEntity.connect_min_tm
                            }
                            // The latency bucket counts are summed like the other counters.
                            connect_300ms_cnt += hubbleEntity.connect_300ms_cnt
                            connect_500ms_cnt += hubbleEntity.connect_500ms_cnt
                            connect_1s_cnt += hubbleEntity.connect_1s_cnt
                            connect_3s_cnt += hubbleEntity.connect_3s_cnt
                            header_cnt += hubbleEntity.header_cnt
                            header_suc_cnt += hubbleEntity.header_suc_cnt
                            header_tm += hubbleEntity.header_tm
                            call_cnt += hubbleEntity.call_cnt
                            call_suc_cnt += hubbleEntity.call_suc_cnt
                            call_tm += hubbleEntity.call_tm
                            call_300ms_cnt += hubbleEntity.call_300ms_cnt
                            call_500ms_cnt += hubbleEntity.call_500ms_cnt
                            call_1s_cnt += hubbleEntity.call_1s_cnt
                            call_3s_cnt += hubbleEntity.call_3s_cnt
                        }
                        // Reinserted with replace-on-conflict, so it overwrites any row that still
                        // clashes on a unique constraint.
                        transactionTx.insert(
                            listOf(firstEntity),
                            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                        )
                        reporter.checkAndPushData(logger)
                    }
                }
            })
        } catch (ex: Exception) {
            // Failures anywhere in the transaction are only logged, so the caller never sees them.
            logger.debug("HubbleLog", "HubbleDao: updateDnUnitSet sqlite error")
        }
    }

    private fun getHubbleEntityByKey(key: String): List<HubbleEntity> {
        // Passes the key as a bound argument, so no quoting is needed here.
        val queryParams = QueryParams(
            selection = "key = ?",
            selectionArgs = arrayOf(key)
        )
        return try {
            // Any lookup failure yields an empty list, which updateHubbleEntity treats as a new
            // key and inserts.
            database?.query(queryParams, HubbleEntity::class.java) ?: emptyList()
        } catch (ex: Exception) {
            logger.debug("HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error")
            emptyList()
        }
    }

}
