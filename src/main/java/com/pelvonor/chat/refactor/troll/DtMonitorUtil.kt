package com.pelvonor.chat.refactor.troll

import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.IOException
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

object DtMonitorUtil {

    /** The body as text; a gzip Content-Encoding is unpacked first. Null when it cannot be read. */
    fun getBodyStr(bytes: ByteArray, charset: Charset?, contentEncoding: String?): String? {
        return try {
            val raw = if ("gzip".equals(contentEncoding, true)) GZIPInputStream(bytes.inputStream()).use { it.readBytes() } else bytes
            String(raw, charset ?: Charsets.UTF_8)
        } catch (e: IOException) {
            null
        }
    }

    /** The text parsed as JSON; null for empty or malformed text. */
    fun parseJson(str: String?): JsonElement? {
        if (str.isNullOrBlank()) return null
        return try {
            JsonParser.parseString(str)
        } catch (e: JsonParseException) {
            null
        }
    }
}
