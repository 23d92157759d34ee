/*
 * Copies a downloaded file-type cloud config from data.filePath to a path built by CloudPathUtils,
 * then marks the copy writable. call() runs decompress2 and then prepareFile, and returns the
 * target's absolute path whatever happened. executeAsync submits the task to ThreadTaskManager.
 * decompress2 sets the decompressing flag, and prepareFile clears it when the target exists.
 */
@file:Suppress("DEPRECATION_ERROR") // Okio 2 (beside OkHttp 3) keeps Okio.buffer/sink/source for Java callers only
package com.oplus.nearx.cloudconfig.datasource.task

import com.jalrovik.ag.ResultCallback
import com.jalrovik.kd.CloudPathUtils
import com.jalrovik.nd.CloudData
import com.oplus.nearx.cloudconfig.datasource.CloudDirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.ThreadTaskManager
import java.io.File
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okio.Okio

/**
 * 文件类型云控下载完成后解压
 */
internal class FileHandleCloudTask(private val dirConfig: CloudDirConfig, private val data: CloudData,
                                   stat: TaskStat) :
        Callable<String?> {
    private val tag = "FileHandleCloudTask"

    private val configItem by lazy {
        data.configItem()
    }

    private val decompressing = AtomicBoolean(false)

    private fun buildFilePath(): String {
        val productName = configItem?.name() ?: ""
        val productVersion = configItem?.version() ?: -1
        // Unlike the database task, the type is always 2. A missing config item gives an empty
        // name and version -1.
        return CloudPathUtils.buildPath(dirConfig, productName, productVersion, 2)
    }

    private fun decompress2(data: CloudData): File {

        val file = File(buildFilePath())
        // Invalid data still returns the target file unchecked, so call() reports its path.
        if (!data.isValid()) {
            return file
        }
        // Set here and cleared by prepareFile. A second run before that reuses an existing target
        // instead of copying.
        val decompressed = decompressing.compareAndSet(false, true)
        if (!decompressed && file.exists()) {
            val zipFile = File(data.filePath ?: "")
            if (zipFile.exists()) {
                zipFile.delete()
            }
            return file
        }
        try {
            // Copy failures are swallowed and the target is returned anyway. The source is deleted
            // only after a copy that did not throw.
            Okio.buffer(Okio.sink(file)).use { sink ->
                Okio.buffer(Okio.source(File(data.filePath ?: ""))).use { source ->
                    sink.writeAll(source)
                    sink.flush()
                }
            }
            File(data.filePath!!).delete()
        } catch (exception: Exception) {
        }
        return file
    }

    /**
     * 验证文件可用性
     */
    private fun prepareFile(dbFile: File) {

        if (dbFile.exists()) {
            try {
                dbFile.setWritable(true)
                // Cleared only when the target exists; otherwise the flag stays set.
                decompressing.set(false)
                dbFile.canRead()

            } catch (e: SQLException) {
            }

        }
    }

    override fun call(): String {
        val file = decompress2(data)
        prepareFile(file)
        // The path is returned whether or not the copy succeeded, so callers cannot tell success
        // from this value alone.
        return file.absolutePath
    }

    fun executeAsync(callback: () -> Unit) {
        //开启异步线程池,30s超时
        ThreadTaskManager.getInstance().execute(this, object : ResultCallback<String?> {
            override fun onResult(resultState: ResultState?, result: String?, exeThread: Thread?,
                                    resultMsg: Throwable?) {
                // All states, null included, end in callback(); the returned path is not passed
                // on.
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
