/*
 * Handles one config's download result. It carries the config's tag and item, task stats, a shared
 * Ref.BooleanRef success flag, a context and a Boolean callback.
 */
package com.oplus.nearx.cloudconfig.datasource

import android.content.Context
import com.jalrovik.datasource.ConfigsUpdateLogic
import com.jalrovik.result.StreamReader
import com.oplus.nearx.cloudconfig.bean.UpdateConfigItem
import com.oplus.nearx.cloudconfig.stat.TaskStat
import kotlin.jvm.internal.Ref

internal class DownloadConfigLambda(
        private val outer: ConfigsUpdateLogic,
        private val tag: String,
        private val config: UpdateConfigItem,
        private val taskStat: TaskStat,
        private val success: Ref.BooleanRef,
        private val context: Context,
        private val callback: (Boolean) -> Unit
) : (StreamReader) -> Unit {
    override fun invoke(downloadRet: StreamReader) {
        if (downloadRet.success) {
            // The Chinese message says config item [tag] was downloaded and verified, with its
            // files in downloadRet.directory. Both branches then throw.
            val message = "配置项 [$tag]下载校验成功，文件目录为: ${downloadRet.directory}"
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
