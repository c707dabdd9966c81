/*
 * Parses frames out of the earbuds' byte stream. Each call appends the new chunk to the leftover
 * bytes, takes out every complete frame, and keeps the unfinished tail in pending for the next
 * call.
 */
package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.Frame
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.utils.ext.mlog

/**
 * Keeps the bytes of an unfinished frame until the next read completes it, and reports each
 * whole frame once, on the reading thread. Bytes before a sync, a frame whose length is too
 * large, whose check fails or whose type is unknown are skipped byte by byte until the next sync.
 */
class StreamAnalyserImpl(private val listener: StreamAnalyserListener) : StreamAnalyser {
    private var pending = ByteArray(0)

    /**
     * Synchronized so that chunks from two threads cannot interleave in pending.
     */
    @Synchronized
    override fun analyse(taskManager: TaskManager, data: ByteArray) {
        val buffer = pending + data
        var start = 0
        // Fewer bytes than a header are left for the next call.
        while (buffer.size - start >= Frame.HEADER_LENGTH) {
            if ((buffer[start].toInt() and 0xFF) != Frame.SYNC_0 || (buffer[start + 1].toInt() and 0xFF) != Frame.SYNC_1) {
                start++
                continue
            }
            // Big-endian body length from bytes 3 and 4; for example, bytes 0x01 and 0x02 give
            // 258.
            val length = ((buffer[start + 3].toInt() and 0xFF) shl 8) or (buffer[start + 4].toInt() and 0xFF)
            if (length > Frame.MAX_BODY_LENGTH) {
                mlog(this, "bad frame length $length")
                start++
                continue
            }
            // end indexes the check byte that follows the body, so a whole frame needs end + 1
            // bytes.
            val end = start + Frame.HEADER_LENGTH + length
            // Wait for the rest of the frame.
            if (end >= buffer.size) break
            val type = FrameType.valueOf(buffer[start + 2].toInt() and 0xFF)
            // The check covers the type byte, both length bytes and the body, that is 3 + length
            // bytes starting at start + 2.
            if (type == null || Frame.check(buffer, start + 2, 3 + length) != (buffer[end].toInt() and 0xFF)) {
                mlog(this, "bad frame dropped")
                start++
                continue
            }
            val body = buffer.copyOfRange(start + Frame.HEADER_LENGTH, end)
            start = end + 1
            if (type == FrameType.OTA) listener.onOtaResponse(body) else listener.onDataFound(type, body)
        }
        // Keeps everything from start onward: an unfinished frame, or unmatched bytes too few to
        // hold a header.
        pending = buffer.copyOfRange(start, buffer.size)
    }
}
