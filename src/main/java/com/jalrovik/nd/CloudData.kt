package com.jalrovik.nd

/**
 * A downloaded config: its item and the temporary file the download went to.
 */
class CloudData(private val item: ConfigItem?, val filePath: String?) {

    /** Id, version and type of one config. */
    class ConfigItem(private val name: String, private val version: Int, private val type: Int) {
        fun name(): String = name
        fun version(): Int = version
        fun type(): Int = type
    }

    fun configItem(): ConfigItem? = item

    /** Valid when it names its config and the downloaded file is there. */
    fun isValid(): Boolean = item != null && !filePath.isNullOrEmpty() && java.io.File(filePath).exists()
}
