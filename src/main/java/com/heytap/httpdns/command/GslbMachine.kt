/*
 * Filters incoming commands by version and sorts them into two lists by their numeric action code.
 * A command passes only if its version is above the stored counter for its group: commands for
 * which `CommandType.isSpecial` is true use one counter, and all others use a second. Actions 1, 3
 * and 4 are stored only while `enabled` is true. Actions 2 and 6 switch that flag. Action 5 goes
 * into a separate list that the flag does not affect, and both getters return copies of the lists.
 */
package com.heytap.httpdns.command

import com.jalrovik.gslb.CommandInfo
import com.jalrovik.command.CommandType

internal class GslbMachine (
    private var lastVersion: Long,
    private var lastSpecialVersion: Long,
    private val host: String,
    private var enabled: Boolean,
){
    /**
     * Holds accepted commands for actions 1, 2, 3, 4 and 6, and is emptied only by action 2.
     */
    private val commands = mutableListOf<CommandInfo>()
    /**
     * Holds only action 5 commands and is never cleared.
     */
    private val uniqueCommands = mutableListOf<CommandInfo>()
    fun addCommand(commandInfo: CommandInfo) {
        val type = commandInfo.action
        val version = commandInfo.version
        val params = commandInfo.params
        // special commands are versioned separately from the others
        if (CommandType.isSpecial(type)) {
            // Versions must strictly increase, so an equal or older version is a duplicate and is
            // dropped here. For example, if lastSpecialVersion is 5, version 5 returns and version
            // 6 sets it to 6.
            if (version > lastSpecialVersion) {
                lastSpecialVersion = version
            } else {
                return
            }
        } else {
            if (version > lastVersion) {
                lastVersion = version
            } else {
                return
            }
        }
        // The counter has already advanced at this point, even when nothing gets stored. That
        // happens for action 1 while disabled, or for a code outside 1 to 6.
        when (type) {
            1 -> {
                if (enabled) {
                    commands.add(CommandInfo(type, version, params))
                }
            }

            2 -> {
                // After this, the list holds only this command until an action 6 command sets
                // `enabled` back to true.
                enabled = false
                commands.clear()
                commands.add(CommandInfo(type, version, params))
            }

            3 -> {
                if (enabled) {
                    // Drops entries of the same action at or below this version before appending
                    // the new one.
                    val iterator = this.commands.iterator()
                    while (iterator.hasNext()){
                        val command = iterator.next()
                        if (command.action == type && command.version <= version) {
                            iterator.remove()
                        }
                    }
                    commands.add(CommandInfo(type, version, params))
                }
            }

            4 -> {
                if (enabled) {
                    val iterator = this.commands.iterator()
                    while (iterator.hasNext()){
                        val command = iterator.next()
                        if (command.action == type && command.version <= version) {
                            iterator.remove()
                        }
                    }
                    commands.add(CommandInfo(type, version, params))
                }
            }

            5 -> {
                val iterator = uniqueCommands.iterator()
                while (iterator.hasNext()){
                    val command = iterator.next()
                    if (command.action == type && command.version <= version) {
                        iterator.remove()
                    }
                }
                this.uniqueCommands.add(CommandInfo(type, version, params))
            }

            6 -> {
                // Appended whatever the previous state was, without removing earlier entries.
                enabled = true
                commands.add(CommandInfo(type, version, params))
            }
        }
    }

    /**
     * Returns a copy, so callers cannot change the internal list.
     */
    fun getCommands(): List<CommandInfo>{
        return commands.toList()
    }

    fun getUniqueCommands() = uniqueCommands.toList()
}
