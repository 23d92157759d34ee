/*
 * Applies GSLB command strings for one URL's host, running as a Runnable. It first claims the host
 * in the shared hostHeaderMap, so a concurrent run for the same host returns early. It then parses
 * each "action,version[,params]" string, sorts the results by version and checks each against a
 * version persisted in prefs: a global counter for action 5 and a per-domain counter for every
 * other action. Accepted commands go into a global list and a host list, and force-local-DNS state
 * is tracked while they are sorted. Each list is then executed, persisting a command's version
 * once its action has been carried out, and the host entry is removed from hostHeaderMap at the
 * end.
 */
package com.heytap.httpdns.command

import com.jalrovik.gslb.CommandInfo
import com.jalrovik.gslb.GslbCache
import com.jalrovik.cloud.util.TimeProvider
import com.heytap.common.bean.DnsType
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * The URL is read through its Ref holder only when run executes, so the value held at that moment
 * is the one used.
 */
class GslbCommandHandler(private val machine: GslbCache, private val host: String, private val headerValue: String,
                         private val url: Ref.ObjectRef<URL?>, private val commands: List<String>) : Runnable {
    override fun run() {
        // putIfAbsent returns the value another run already stored for this host; a non-empty
        // value ends this run, so one handler works on a host until the entry is removed at the
        // end of run.
        val res = machine.hostHeaderMap.putIfAbsent(host, headerValue)
        if (res != null && res.isNotEmpty()) {
            return
        }
        // A null URL or holder gives an empty domain, which still forms the prefs key and version
        // lookups; the direct-set action below then saves nothing.
        val domain = url.element?.host.orEmpty()
        val forceLocalDnsKey = "gslb_force_local_dns_$domain"
        // Starting from the persisted per-domain flag means commands in this batch are filtered
        // against force-local state set by earlier batches too.
        var forceLocalDns = machine.prefs.getBoolean(forceLocalDnsKey, false)
        machine.logger.logInfo(NAME, "origin commands is $commands")

        machine.logger.logInfo(
            NAME, "forceLocalDns status: $forceLocalDns, hostVersion:${machine.getHostVersion(domain)}, " +
                "global version:${machine.prefs.getLong(KEY_VERSION_GLOBAL, 0)}"
        )
        // These working copies advance as commands are accepted, so a later command in the same
        // batch with an equal or lower version is dropped.
        var hostVersion = machine.getHostVersion(domain)
        var globalVersion = machine.prefs.getLong(KEY_VERSION_GLOBAL, 0L)
        val validHostCommands = ArrayList<CommandInfo>()
        val validGlobalCommands = ArrayList<CommandInfo>()

        // each command is "action,version[,params...]"
        val nonEmptyCommands = commands.mapNotNull { cmdText ->
            val cmd = cmdText.split(",").dropLastWhile { it.isEmpty() }
            if (cmd.size < 2) {
                null
            } else {
                val action = cmd[0].toIntOrNull()
                val version = cmd[1].toLongOrNull()
                if (action == null || version == null) {
                    null
                } else {
                    val params = ArrayList(cmd).apply { removeAt(0); removeAt(0) }
                    CommandInfo(action, version, params)
                }
            }
        }

        // Ascending order means newer commands come last; with a stored host version of 10 and
        // host commands at versions 11, 9 and 11, version 9 is skipped, the first 11 is accepted
        // and raises hostVersion to 11, and the second 11 is skipped.
        nonEmptyCommands.sortedBy {
           it.version
        }.forEach {
            val action = it.action
            val version = it.version
            val params = it.params
            if (action == ACTION_RESET_DN_LIST) {
                if (version <= globalVersion) {
                    return@forEach
                }
                globalVersion = version
            } else {
                if (version <= hostVersion) {
                    return@forEach
                }
                hostVersion = version
            }
            when {
                // Force-local DNS discards every host command gathered so far and makes actions 1,
                // 3 and 4 ignored until a later resume command.
                action == ACTION_FORCE_LOCAL_DNS -> {
                    forceLocalDns = true
                    validHostCommands.clear()
                    validHostCommands.add(CommandInfo(action, version, params as ArrayList<String>))
                }

                action == ACTION_RESET_IP_LIST -> {
                    if (forceLocalDns) {
                        return@forEach
                    }
                    // Only the newest reset of this kind stays queued, because older entries of
                    // the same action are removed.
                    validHostCommands.removeAll { cmd -> cmd.action == action && cmd.version < version }
                    validHostCommands.add(CommandInfo(action, version, params as ArrayList<String>))
                }

                action == ACTION_RESET_DN_UNIT_SET -> {
                    if (forceLocalDns) {
                        return@forEach
                    }
                    // Unlike actions 3 and 4, this action is not pruned, so several can be queued
                    // in one batch.
                    validHostCommands.add(CommandInfo(action, version, params as ArrayList<String>))
                }

                action == ACTION_DIRECT_DN_UNIT_SET -> {
                    if (forceLocalDns) {
                        return@forEach
                    }
                    validHostCommands.removeAll { cmd -> cmd.action == action && cmd.version < version }
                    validHostCommands.add(CommandInfo(action, version, params as ArrayList<String>))
                }

                // Resume is queued and the flag is cleared, so host commands with higher versions
                // after it are accepted again.
                action == ACTION_RESUME_HTTP_DNS -> {
                    validHostCommands.add(CommandInfo(action, version, params as ArrayList<String>))
                    forceLocalDns = false
                }

                action == ACTION_RESET_DN_LIST -> {
                    validGlobalCommands.removeAll { cmd -> cmd.action == action && cmd.version < version }
                    validGlobalCommands.add(CommandInfo(action, version, params as ArrayList<String>))
                }
            }
        }
        val effectiveGlobalCmd = validGlobalCommands.toList()
        machine.logger.logInfo(NAME, "available global commands is $effectiveGlobalCmd")
        effectiveGlobalCmd.forEach {
            machine.logger.logInfo(NAME, "execute Global Command:${ACTIONS_NAME[it.action] ?: it.action.toString()} info:$it")
            // The global version is written only when the config enables global commands;
            // otherwise the entry is skipped and the stored global version stays as it was.
            synchronized(machine.lock) {
                if (it.action == ACTION_RESET_DN_LIST) {
                    if (machine.config.isGlobalCommandEnabled()) {
                        machine.prefs.edit().putLong(KEY_VERSION_GLOBAL, it.version).apply()
                    } else {
                        return@forEach
                    }
                }
            }
        }

        val effectiveHostCommands = validHostCommands.toList()
        machine.logger.logInfo(NAME, "available host commands is $effectiveHostCommands")
        effectiveHostCommands.forEach {
            // A domain outside the white list skips every host command, so no host version is
            // saved for it.
            if (!machine.config.whiteList.isInWhiteList(domain)) {
                machine.logger.logInfo(NAME, "ignore host cmd by not in the white list")
                return@forEach
            }
            machine.logger.logInfo(NAME, "will execute host cmd:${ACTIONS_NAME[it.action] ?: it.action.toString()} info:$it")
            val prefs = machine.prefs
            val version = it.version
            // Actions 2 and 6 persist the flag and version unconditionally, while actions 1, 3 and
            // 4 save the version only when their refresh or save reports true, so a later push
            // with the same version is accepted again after a failure.
            when (it.action) {
                ACTION_FORCE_LOCAL_DNS -> {
                    prefs.edit().putBoolean(forceLocalDnsKey, true).apply()
                    GslbCache.saveVersion(prefs, domain, version)
                }

                ACTION_RESET_DN_UNIT_SET -> {
                    val dnsSet = machine.config.dnsCombineLogic
                    if (dnsSet != null && DnsCombineLogic.refreshHost(dnsSet, domain, true)) {
                        GslbCache.saveVersion(prefs, domain, version)
                    }
                }

                ACTION_DIRECT_DN_UNIT_SET -> {
                    val dnSet = it.params
                    // At least three params are required, yet only the first one is used, as the
                    // IP set string.
                    if ((dnSet?.size ?: 0) >= 3) {
                        val ips = dnSet?.get(0) ?: ""
                        // the directly set domain unit expires after one hour
                        val expiredTime = TimeProvider.now() + 3600000L
                        val type = DnsType.TYPE_HTTP.value().toString()
                        val dnsSet = machine.config.dnsCombineLogic
                        val saved = if (dnsSet != null) {
                            val domainUnitLogic: DomainUnitLogic = dnsSet.domainUnitLogic
                            if (domain.isNotEmpty() && ips.isNotEmpty()) {
                                domainUnitLogic.logger.logDebug(
                                    "DnUnitLogic",
                                    "directSave. host:$domain, dnUnitSet:$ips, expiredTime:$expiredTime,type:$type , sync:true",
                                    null
                                )
                                // The entity is written to the database and then to the memory
                                // cache before refreshHost runs, and refreshHost's result decides
                                // whether the version is saved.
                                val entity = DomainUnitEntity(ips, 0L, domain)
                                val key = domainUnitLogic.cacheKey(domain)
                                entity.aug = domainUnitLogic.env.aug()
                                entity.adg = domainUnitLogic.dnsConfig.deviceResource.adg()
                                domainUnitLogic.database.dao().updateDomainUnits(key, listOf(entity))
                                domainUnitLogic.memoryCache.put(entity)
                                DnsCombineLogic.refreshHost(dnsSet, domain, false)
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                        if (saved) {
                            GslbCache.saveVersion(prefs, domain, version)
                        }
                    }
                }

                ACTION_RESET_IP_LIST -> {
                    val dnsSet = machine.config.dnsCombineLogic
                    if (dnsSet != null && DnsCombineLogic.refreshHost(dnsSet, domain, false)) {
                        GslbCache.saveVersion(prefs, domain, version)
                    }
                }

                ACTION_RESUME_HTTP_DNS -> {
                    prefs.edit().putBoolean(forceLocalDnsKey, false).apply()
                    GslbCache.saveVersion(prefs, domain, version)
                }
            }
        }
        // clean header
        machine.hostHeaderMap.remove(host)
    }

    companion object {
        private const val NAME = "Glsb Command Handler"
        /**
         * Prefs key for the single global command version; per-domain versions go through
         * GslbCache getHostVersion and saveVersion.
         */
        private const val KEY_VERSION_GLOBAL = "gslb_cmd_ver_global"

        /**
         * Numeric action codes, matched against the first field of each command string.
         */
        private const val ACTION_RESET_DN_UNIT_SET = 1
        private const val ACTION_FORCE_LOCAL_DNS = 2
        private const val ACTION_RESET_IP_LIST = 3
        private const val ACTION_DIRECT_DN_UNIT_SET = 4
        private const val ACTION_RESET_DN_LIST = 5
        private const val ACTION_RESUME_HTTP_DNS = 6

        /**
         * Readable names used only in log lines; codes not in the map are logged as their number.
         */
        private val ACTIONS_NAME = mapOf(
            ACTION_RESET_DN_UNIT_SET to "CMD_RESET_DN_UNIT_SET_1",
            ACTION_FORCE_LOCAL_DNS to "CMD_FORCE_LOCAL_DNS_2",
            ACTION_RESET_IP_LIST to "CMD_RESET_IP_LIST_3",
            ACTION_DIRECT_DN_UNIT_SET to "CMD_DIRECT_DN_UNIT_SET_4",
            ACTION_RESET_DN_LIST to "CMD_RESET_DN_LIST_5",
            ACTION_RESUME_HTTP_DNS to "CMD_RESUME_HTTP_DNS_6"
        )
    }
}
