/*
 * Wire protobuf message carrying an optional config code as string field 1 and an optional version
 * as int32 field 2, plus any unrecognized fields kept as raw bytes. The companion ADAPTER reads,
 * writes and sizes the message. Decode stores known tags and routes the others into unknownFields.
 * Encode writes the fields in tag order and then replays the unknown bytes, and encodedSize adds
 * up the same three parts. The hand-written equals, hashCode, copy and toString all work on those
 * same three values, and hashCode caches its result in the base class field.
 */
package com.oplus.nearx.cloudconfig.bean

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

class CheckUpdateConfigItem(
    val config_code: String? = null,
    val version: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<CheckUpdateConfigItem, Nothing>(
   CheckUpdateConfigItem.ADAPTER,
    unknownFields
) {

    companion object {

        @JvmField
        val ADAPTER: ProtoAdapter<CheckUpdateConfigItem> =
            object : ProtoAdapter<CheckUpdateConfigItem>(
                FieldEncoding.LENGTH_DELIMITED,
                CheckUpdateConfigItem::class.java
            ) {
                override fun decode(reader: ProtoReader): CheckUpdateConfigItem {
                    var configCode: String? = null
                    var version: kotlin.Int? = null
                    // forEachTag returns the bytes of every tag passed to readUnknownField, so
                    // tags other than 1 and 2 survive a decode and encode round trip; a repeated
                    // tag 1 or 2 overwrites the earlier value.
                    val unknownTags = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> configCode = ProtoAdapter.STRING.decode(reader)
                            2 -> version = ProtoAdapter.INT32.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return CheckUpdateConfigItem(
                        configCode,
                        version,
                        unknownTags
                    )
                }

                override fun encode(writer: ProtoWriter, value: CheckUpdateConfigItem) {
                    // encodeWithTag writes nothing for a null value, so an absent field costs no
                    // bytes on the wire.
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_code)
                    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version)
                    writer.writeBytes(value.unknownFields)
                }

                override fun encodedSize(value: CheckUpdateConfigItem): Int {
                    // For config_code "ab" and version 5, tag 1 takes one key byte, one length
                    // byte and two data bytes, and tag 2 takes one key byte and one varint byte,
                    // giving 6 bytes before any unknown fields.
                    return ProtoAdapter.STRING.encodedSizeWithTag(
                        1,
                        value.config_code
                    ) + ProtoAdapter.INT32.encodedSizeWithTag(
                        2,
                        value.version
                    ) + value.unknownFields.size
                }

                // Neither field is sensitive: only the unknown bytes are dropped.
                override fun redact(value: CheckUpdateConfigItem): CheckUpdateConfigItem =
                    value.copy(unknownFields = ByteString.EMPTY)
            }
    }

    fun copy(
        config_code: String? = this.config_code,
        version: Int? = this.version,
        unknownFields: ByteString = this.unknownFields
    ): CheckUpdateConfigItem = CheckUpdateConfigItem(config_code, version, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CheckUpdateConfigItem) return false
        return unknownFields == other.unknownFields &&
            config_code == other.config_code &&
            version == other.version
    }

    override fun hashCode(): Int {
        // Zero marks a hash that has not been computed yet, so when both fields are null
        // (0*37+0=0) the hash is recomputed on each call. For a null code and version 2 the result
        // is 0*37+2=2. unknownFields is left out of the hash, so objects that are equal still get
        // equal hashes.
        var result = super.hashCode
        if (result == 0) {
            result = (config_code?.hashCode() ?: 0) * 37 + (version?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * The builder type is Nothing, so there is no builder to return and this call always throws.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError()
    }

    /**
     * Null fields are skipped, so a message with both fields null prints as
     * CheckUpdateConfigItem{}.
     */
    override fun toString(): String = ArrayList<String>().apply {
        config_code?.let { add("config_code=$it") }
        version?.let { add("version=$it") }
    }.joinToString(", ", "CheckUpdateConfigItem{", "}")
}
