/*
 * Runs queued runnables in FIFO order on the calling thread, stopping once paused is set or
 * allowed is cleared, and uses the scheduling flag to block re-entry. A nested adapter holds
 * device flags and fixed code groups.
 */
package com.jalrovik.common

import com.jalrovik.identity.DeviceInfoUtil
import com.jalrovik.app.AppCommon
import java.util.ArrayDeque

/**
 * Queue of runnables that drainTasks runs one after another.
 */
internal class SerialTaskQueue{
    var allowed:Boolean=true
    var scheduling=false
    var paused=false
    val tasks=ArrayDeque<Runnable>()

    fun drainTasks(){
        // A task that calls drainTasks while it runs returns here, and any task it queued is
        // picked up by the outer loop.
        if (scheduling){
            return
        }
        scheduling=true
        try {
            // tasks run only while paused is cleared and allowed is set
            while (tasks.isNotEmpty() && (!paused && allowed)){
                val task=tasks.poll()
                task?.run()
            }
        }finally {
            scheduling=false
        }

    }
    internal class SerialQueueAdapter{
        var scheduling=DeviceInfoUtil.isTabletDevice()
        val queue= arrayOf(
            intArrayOf(-114,-111,-110),
            intArrayOf(-120),
            intArrayOf(-112,-113,-100,-101,-102,-103),
            intArrayOf(-116,-118,-119)
        )
        var allowed:Boolean= DeviceInfoUtil.isOverseas()
        var paused:Boolean= DeviceInfoUtil.isInInstructionsCountries()
    }

    companion object {
        @JvmStatic
        fun getStringSafe(resId:Int):String{
            return try {
                // Any exception while reading the resource yields the fixed fallback text instead.
                AppCommon.Holder.INSTANCE.context.getString(resId)
            }catch (e:Exception){
                "un know"
            }
        }
    }
}
