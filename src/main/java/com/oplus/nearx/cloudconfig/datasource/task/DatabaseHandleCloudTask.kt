/*
 * Copies a downloaded database-type cloud config from data.filePath to a path built by
 * CloudPathUtils, then checks the copy by opening it read-only with SQLiteDatabase. call() runs
 * decompress and then verifyDatabase, and returns whether both succeeded together with the target
 * path. executeAsync submits the task to ThreadTaskManager. The decompressing flag ties the two
 * steps: decompress sets it and verifyDatabase clears it.
 */
@file:Suppress("DEPRECATION_ERROR") // Okio 2 (beside OkHttp 3) keeps Okio.buffer/sink/source for Java callers only
package com.oplus.nearx.cloudconfig.datasource.task

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.jalrovik.ag.ResultCallback
import com.jalrovik.kd.CloudPathUtils
import com.jalrovik.nd.CloudData
import com.oplus.nearx.cloudconfig.datasource.CloudDirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.ThreadTaskManager
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okio.Okio

/**
 * 数据库类型云控下载完成后解压并且验证数据库文件可用性
 */
internal class DatabaseHandleCloudTask(private val dirConfig: CloudDirConfig, private val data: CloudData,
                              stat: TaskStat) :
        Callable<Pair<Boolean, String>> {


    private val tag = "DatabaseHandleCloudTask"

    /**
     * Resolved once on first access and then cached; it may be null, so every read goes through a
     * safe call with a fallback.
     */
    private val configItem by lazy {
        data.configItem()
    }

    private val decompressing = AtomicBoolean(false)

    /**
     * 生成配置文件路径
     */
    private fun buildFilePath(): String {

        // With no config item, the path is built from an empty name, version -1 and type 0.
        val productName = configItem?.name() ?: ""
        val productVersion = configItem?.version() ?: -1
        val type = configItem?.type() ?: 0
        return CloudPathUtils.buildPath(dirConfig, productName, productVersion, type)
    }

    /**
     * 解压
     *
     * @param data 专用类，包含文件下载的路径信息等
     */
    private fun decompress(data: CloudData): File? {
        // Invalid data returns before the flag is touched, so call() reports false.
        if (!data.isValid()) {
            return null
        }
        // True only when the flag was clear. It stays set until verifyDatabase opens the file, so
        // a later run of this instance after an unverified copy takes the shortcut below.
        val decompressed = decompressing.compareAndSet(false, true)

        val dbFile = File(buildFilePath())
        // The shortcut reuses the existing target without copying and removes the downloaded
        // source.
        if (!decompressed && dbFile.exists()) {
            val zipFile = File(data.filePath ?: "")
            if (zipFile.exists()) {
                zipFile.delete()
            }
            return dbFile
        }

        // 创建目录
        val parentFile: File? = dbFile.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        try {
            //解压
            val sink = Okio.buffer(Okio.sink(dbFile))
            sink.use {
                val source = Okio.buffer(Okio.source(File(data.filePath ?: "")))
                source.use {
                    sink.writeAll(source)
                    sink.flush()
                }
            }
            // The source is deleted only after a copy that did not throw.
            File(data.filePath!!).delete()
            return dbFile
        } catch (exception: Exception) {
            // Any failure yields null, which call() turns into false.
            return null
        }
    }

    /**
     * 验证数据库文件可用性
     */
    private fun verifyDatabase(dbFile: File): Boolean {
        var resultBoolean = false

        if (dbFile.exists()) {
            try {
                //文件赋予可写权限
                dbFile.setWritable(true)
                // Opening read-only checks that the file is a usable database without changing it.
                // Failures that surface as SQLException leave the result false; other exceptions
                // escape call().
                val database = SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
                // Reached only when opening did not throw, so a failed check keeps the flag set.
                decompressing.set(false)
                if (database.isOpen) {
                    database.close()
                    resultBoolean = true
                }
            } catch (e: SQLException) {
            }

        }
        return resultBoolean
    }

    override fun call(): Pair<Boolean, String> {
        //解压,并且验证数据可用性
        val resultBoolean = decompress(data)?.let { verifyDatabase(it) } ?: false
        //返回执行结果和配置文件路径
        return Pair(resultBoolean, buildFilePath())
    }

    fun executeAsync(callback: () -> Unit) {
        //开启异步线程池,30s超时
        ThreadTaskManager.getInstance().execute(this, object : ResultCallback<Pair<Boolean, String>> {
            override fun onResult(resultState: ResultState?, result: Pair<Boolean, String>?, exeThread: Thread?,
                                    resultMsg: Throwable?) {
                // Every state, null included, ends in callback(). The task's Pair is not passed
                // on; only the state, thread name and throwable are logged.
                when (resultState) {
                    ResultState.SUCCESS -> {
                        dirConfig.v("线程池执行任务成功,线程 : ${exeThread?.name}", tag, resultMsg)
                        callback()
                    }
                    ResultState.FAIL -> {
                        dirConfig.v("线程池执行任务失败,线程 : ${exeThread?.name}", tag, resultMsg)
                        callback()
                    }
                    else -> {
                        dirConfig.v("线程池执行任务异常,线程 : ${exeThread?.name}", tag, resultMsg)
                        callback()
                    }
                }

            }
        }, false, 30, TimeUnit.SECONDS)

    }
}
