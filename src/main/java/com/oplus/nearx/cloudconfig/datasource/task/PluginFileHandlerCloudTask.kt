/*
 * Turns a finished plugin download into a checked plugin directory and returns its manifest. call
 * first copies the downloaded file into a temporary path and syncs it into the cache directory
 * with FileUtils.syncToDir. It then reads the TapManifest file in the returned directory and
 * accepts it only if every plugin entry has an md5 and every other file's md5 is among them. The
 * fileWriting flag is set when a copy starts and is cleared only after a non-empty manifest is
 * read. executeAsync runs the same call on TaskExecutor and then invokes a callback.
 */
package com.oplus.nearx.cloudconfig.datasource.task

import com.jalrovik.callback.TaskCallback
import com.jalrovik.common.FileStreams
import com.jalrovik.download.DownloadData
import com.jalrovik.files.FileUtils
import com.jalrovik.paths.ConfigPaths
import com.oplus.nearx.cloudconfig.bean.TapManifest
import com.oplus.nearx.cloudconfig.datasource.CloudDirConfig
import com.oplus.nearx.cloudconfig.stat.TaskStat
import com.oplus.threadtask.ResultState
import com.oplus.threadtask.TaskExecutor
import java.io.File
import java.io.FileFilter
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class PluginFileHandlerCloudTask(
    private val dirConfig: CloudDirConfig,
    private val data: DownloadData,
    stat: TaskStat?
) : Callable<TapManifest> {
    /**
     * Kept as a nullable property so the constructor's stat can be handed to FileUtils.syncToDir
     * during syncing.
     */
    private var stat: TaskStat? = stat
    private val logTag = "PluginFileHandlerCloudTask"
    // 标记文件写状态
    private val fileWriting = AtomicBoolean(false)

    /**
     * Read from data once, on first use by either path helper; it may be null, and the paths then
     * fall back to the defaults below.
     */
    private val configItem by lazy { data.configItem() }

    private object TapManifestFileFilter : FileFilter {
        /**
         * Matches by exact file name; a null pathname gives false.
         */
        override fun accept(pathname: File?) = pathname?.name == "TapManifest"

    }

    /**
     * Builds the temporary path from the config id with a _plugin_temp suffix and the version, or
     * -1 when there is no version; with no config item the string template writes the text null in
     * place of the id.
     */
    private fun getPluginTempDir(): String {
        return ConfigPaths.getTxtPath(
            dirConfig, "${configItem?.configId()}_plugin_temp", configItem?.version() ?: -1,
            type = 2
        )
    }

    /**
     * Uses the same path scheme as the temporary path, but without the suffix and with an empty id
     * when there is no config item.
     */
    private fun getPluginCacheDir(): String {
        return ConfigPaths.getTxtPath(
            dirConfig, configItem?.configId() ?: "", configItem?.version() ?: -1,
            type = 3
        )
    }

    @Throws(IOException::class)
    override fun call(): TapManifest {
        // 将补丁文件同步到插件临时文件
        val pluginTempFile = syncPluginFile(data)
        // The directory read here is the cache directory, or the temporary path when a copy was
        // already in progress.
        val tapManifest = readManifest(pluginTempFile)
        // readManifest返回的tapManifest如果不为空，说明插件补丁文件夹里的文件是合法的
        if (tapManifest.pluginList.isNotEmpty()) {
            // 恢复文件可写并重置写状态
            restoreFile(pluginTempFile)
        }
        // An empty TapManifest means the files were missing or failed the checks; fileWriting then
        // stays set.
        return tapManifest
    }

    /**
     * Returns the parsed manifest only when every check passes, otherwise a new empty TapManifest.
     */
    @Throws(IOException::class)
    private fun readManifest(pluginTempFile: File): TapManifest {
        val md5List = CopyOnWriteArrayList<String>()
        if (!pluginTempFile.exists() || !pluginTempFile.isDirectory) {
            return TapManifest()
        }
        // Only the first file the filter accepts is used; listFiles returns null on an I/O error,
        // which leads to an empty manifest.
        val manifestFiles = pluginTempFile.listFiles(TapManifestFileFilter)
        val manifestFile = manifestFiles?.firstOrNull()

        var manifest: TapManifest? = null
        if (manifestFile != null && manifestFile.canRead()) {
            val manifestByteArray = manifestFile.readBytes()
            if (manifestByteArray.isNotEmpty()) {
                manifest = TapManifest.ADAPTER.e(manifestByteArray)
            }
        }

        if (manifest == null) {
            manifest = TapManifest()
        }

        val pluginList = manifest.pluginList
        if (pluginList.isNotEmpty()) {
            var isLegal = true
            for (pluginInfo in pluginList) {
                // Any entry with a null or empty md5 rejects the whole manifest, so md5List is
                // only used when every entry has one.
                if (!pluginInfo.md5.isNullOrEmpty()) {
                    md5List.add(pluginInfo.md5 ?: "")
                } else {
                    isLegal = false
                    break
                }
            }
            if (isLegal) {
                val files = pluginTempFile.listFiles()
                if (files != null) {
                    // Every other file in the directory must hash to a listed md5, but listed md5s
                    // with no matching file are not checked. For example, with listed md5s a and
                    // b, files hashing to a and b pass, while one more file hashing to c makes the
                    // method return an empty manifest.
                    val filesList = files.filter { it.name != "TapManifest" }
                    filesList.forEachIndexed { _, file ->
                        val isInclude = md5List.contains(FileUtils.md5(file))
                        if (!isInclude) {
                            return TapManifest()
                        }
                    }
                }
            } else {
                return TapManifest()
            }
        } else {
            return TapManifest()
        }

        return manifest
    }

    /**
     * Nothing is copied unless data reports success; apart from the skipped-copy case, the cache
     * directory is returned even when copying or syncing threw, because the catch below swallows
     * the exception.
     */
    private fun syncPluginFile(data: DownloadData): File {
        val source = File(getPluginTempDir())
        val cacheDir = File(getPluginCacheDir())
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        if (data.isSuccess()) {
            val fileWriteSuccess = fileWriting.compareAndSet(false, true)

            // A copy is already in progress and a temporary file exists, so the new download is
            // discarded and the existing temporary path is returned.
            if (!fileWriteSuccess && source.exists()) {
                val temp = File(data.filePath() ?: "")
                if (temp.exists()) {
                    temp.delete()
                }
                return source
            }

            try {
                // Streams the downloaded file into the temporary path; each finally closes its
                // stream even if the write throws.
                val input = FileStreams.bufferSink(FileStreams.sink(source))
                try {
                    val output = FileStreams.bufferSource(FileStreams.source(File(data.filePath() ?: "")))
                    try {
                        input.writeAll(output)
                        input.flush()
                    } finally {
                        output.close()
                    }
                } finally {
                    input.close()
                }
                // The downloaded file is deleted only once its bytes have been copied.
                File(data.filePath() ?: "").also {
                    it.delete()
                }

                // 将数据同步到指定目录中
                val isSuccess = FileUtils.syncToDir(source, cacheDir, stat)
                // The temporary copy is removed only after a successful sync, so a failed sync
                // leaves it in place.
                if (isSuccess) {
                    source.also {
                        it.delete()
                    }
                }
            } catch (e: Exception) {
                //不处理
            }
        }
        return cacheDir
    }

    /**
     * Makes the directory writable again and clears fileWriting, so a later sync copies instead of
     * reusing the temporary path; nothing happens when the directory no longer exists.
     */
    private fun restoreFile(pluginTempFile: File) {
        pluginTempFile.takeIf {
            it.exists()
        }?.apply {
            try {
                this.setWritable(true)
                fileWriting.set(false)
                this.canRead()
            } catch (sqlE: SQLException) {
                //不应该出现的异常
            }
        }
    }

    /**
     * Submits this task to the shared TaskExecutor; each branch passes the thread name and any
     * throwable to dirConfig.v and then invokes callback, so callback runs on success, on failure
     * and in any other state alike.
     */
    fun executeAsync(callback: () -> Unit) {
        val subscribeOnThread = TaskExecutor.getInstance()
        subscribeOnThread.execute(this,
            object : TaskCallback<TapManifest> {
                override fun onResult(state: ResultState?, result: TapManifest?, thread: Thread?, e: Throwable?) {
                    when (state) {
                        ResultState.SUCCESS -> {
                            dirConfig.v("线程池执行任务成功,线程 : ${thread?.name}", logTag, e)
                            callback.invoke()
                        }
                        ResultState.FAIL -> {
                            dirConfig.v("线程池执行任务失败,线程 : ${thread?.name}", logTag, e)
                            callback.invoke()
                        }
                        else -> {
                            dirConfig.v("线程池执行任务异常,线程 : ${thread?.name}", logTag, e)
                            callback.invoke()
                        }
                    }
                }
            }, false, 30, TimeUnit.SECONDS)
    }
}
