/*
 * Writes a map of fields to the debug log. Each line starts with a header that names the flow or
 * user id and an event type, followed by the map's text in numbered chunks. The text is split so
 * each chunk holds at most 3000 UTF-8 bytes and never cuts a surrogate pair. close does nothing.
 */
package com.tv.common.video

import android.util.Log

class LogVastSlsTransport : VastSlsTransport {
    override fun send(extras: LinkedHashMap<String, String>) {
        // Header key is flow_id when present, otherwise user_id. Type falls back from event to
        // collection_status, then "calretor" if openrtb_version exists, else "record".
        val flowIdKey = if(!extras.containsKey("flow_id")) "user_id" else "flow_id"
        val log = StringBuilder(flowIdKey)
            .append('=').append(extras[flowIdKey] ?: "")
            .append(" type=").append(extras["event"] ?: extras["collection_status"] ?: if (extras.containsKey("openrtb_version")) "calretor" else "record")
            .toString()
        val no = extras.toString()

        val maxChars = 3000 // 3k
        val chunks = ArrayList<String>()

        if (no.isEmpty()) {
            chunks.add("")
        } else {
            var currentBytes = 0
            var lastBreak = 0
            var index = 0
            while (index < no.length) {
                val codePoint = no.codePointAt(index)
                val charBytes = when {
                    codePoint <= 0x7F -> 1      // 1 byte
                    codePoint <= 0x7FF -> 2     // 2bytes
                    codePoint <= 0xFFFF -> 3    // 3bytes, 中文
                    else -> 4                   // 4bytes
                }
                // The limit counts UTF-8 bytes, not chars: after 2999 ASCII bytes a three-byte
                // character would reach 3002, so the chunk ends before it. The index > lastBreak
                // test keeps every chunk non-empty.
                if (currentBytes + charBytes > maxChars && index > lastBreak) {
                    chunks.add(no.substring(lastBreak, index))
                    lastBreak = index
                    currentBytes = 0
                }
                currentBytes += charBytes
                index += Character.charCount(codePoint)
            }
            // The last code point is always counted after any cut, so this remainder is never
            // empty and a short map logs as [1/1].
            chunks.add(no.substring(lastBreak))
        }
        chunks.forEachIndexed { index, item ->
            Log.d(null, "$log [${index + 1}/${chunks.size}] $item")
        }
    }

    override fun close() {
    }
}
