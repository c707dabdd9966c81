/*
 * Runs one firmware transfer as stop-and-wait. startOta reads the whole file into memory and sends
 * START. Each START or DATA acknowledgement gives an offset, and parseOtaResponse answers it with
 * the next chunk of at most 256 bytes, or with END once the offset reaches the file size. The END
 * reply closes the transfer as Success or Fail. firmware is set by startOta and read on the reader
 * thread, and progress remembers the last percent posted. Subclasses hook in at three points:
 * resumeInfo extends START, onTransferred sees each acknowledged offset and onFinished sees the
 * END result.
 */
package com.wl.earbuds.bluetooth.ota

import com.wl.earbuds.bluetooth.core.Frame
import com.wl.earbuds.bluetooth.core.FrameType
import com.wl.earbuds.bluetooth.task.TaskManager
import com.wl.earbuds.data.model.entity.OtaBean
import java.io.File
import java.nio.ByteBuffer

/**
 * Sends a firmware file in OTA frames (see bluetooth/core/Frame.kt). Each body starts with an
 * opcode; numbers are unsigned 32-bit big-endian.
 *
 * Phone to earbuds:
 * - START 0x01: file size, MD5 (16 bytes); a resumable transfer adds a random code (4 bytes)
 *   naming it and the offset the phone believes was reached.
 * - DATA 0x02: offset, then the file's bytes from there.
 * - END 0x03: nothing more.
 *
 * Earbuds to phone, a status byte (0 is success) after the opcode:
 * - START 0x01: status, the offset to send from.
 * - DATA 0x02: status, the bytes received so far.
 * - END 0x03: status, 0 when the size and MD5 of what arrived match the START.
 *
 * Each chunk goes once the previous one is acknowledged. Responses arrive on the reader thread;
 * states reach [OtaCallBack] on the main thread.
 */
open class OtaManager(
    private val otaCallBack: OtaCallBack,
    private val taskManager: TaskManager
) : IOtaManager {

    companion object {
        const val OTA_START = 0x01
        const val OTA_DATA = 0x02
        const val OTA_END = 0x03
        const val CHUNK_SIZE = 256

        /**
         * ByteBuffer is big-endian by default, so 1000 becomes 00 00 03 E8.
         */
        fun int32(value: Int): ByteArray = ByteBuffer.allocate(4).putInt(value).array()

        /**
         * Two hex digits make one byte, so "0aff" gives {0x0A, 0xFF}. A non-hex digit throws
         * NumberFormatException.
         */
        fun hexToBytes(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    @Volatile
    private var firmware = ByteArray(0)
    /**
     * Starts at -1 so that the first percent, even 0, differs from it and is posted.
     */
    private var progress = -1

    override fun startOta(otaBean: OtaBean) {
        val file = File(otaBean.filePath)
        if (!file.isFile) {
            postState(UpgradeState.Fail)
            return
        }
        firmware = file.readBytes()
        progress = -1
        postState(UpgradeState.Start)
        // The START body is the 4-byte size, the MD5 (32 hex digits give 16 bytes) and resumeInfo.
        // E.g. a 1000-byte file starts 01 00 00 03 E8 once send adds the opcode.
        send(OTA_START, int32(firmware.size) + hexToBytes(otaBean.md5) + resumeInfo(otaBean.md5))
    }

    /**
     * What follows the MD5 in START; empty for earbuds that cannot resume.
     */
    protected open fun resumeInfo(md5: String) = ByteArray(0)

    /**
     * Called with the number of bytes the earbuds hold, after START and after each chunk.
     */
    protected open fun onTransferred(size: Int) {}

    /**
     * Called when the earbuds have checked the whole file.
     */
    protected open fun onFinished(success: Boolean) {}

    override fun parseOtaResponse(data: ByteArray) {
        // A reply too short to hold an opcode and a status is ignored, and no state is posted.
        if (data.size < 2) return
        val success = data[1].toInt() == 0
        when (data[0].toInt()) {
            OTA_START, OTA_DATA -> {
                // With a non-zero status or no 4-byte offset, the transfer stops, because nothing
                // further is sent.
                if (!success || data.size < 6) {
                    postState(UpgradeState.Fail)
                    return
                }
                val offset = ByteBuffer.wrap(data, 2, 4).int
                onTransferred(offset)
                updateProgress(offset)
                // E.g. with 1000 bytes and an acknowledged offset of 768, end = min(1024, 1000) =
                // 1000, so the last chunk holds 232 bytes. The next acknowledgement (1000) leads
                // to END.
                if (offset < firmware.size) {
                    val end = minOf(offset + CHUNK_SIZE, firmware.size)
                    send(OTA_DATA, int32(offset) + firmware.copyOfRange(offset, end))
                } else {
                    send(OTA_END, ByteArray(0))
                }
            }
            OTA_END -> {
                // The subclass hook runs before the state is posted.
                onFinished(success)
                postState(if (success) UpgradeState.Success else UpgradeState.Fail)
            }
        }
    }

    private fun updateProgress(offset: Int) {
        // Computing in Long keeps offset * 100 from overflowing Int on large files. E.g. 768 of
        // 1000 gives 76.
        val percent = (offset * 100L / firmware.size).toInt()
        if (percent != progress) {
            progress = percent
            postState(UpgradeState.Upgrading(percent))
        }
    }

    private fun send(opcode: Int, body: ByteArray) {
        otaCallBack.sendOtaData(Frame.encodeFrame(FrameType.OTA, byteArrayOf(opcode.toByte()) + body))
    }

    private fun postState(upgradeState: UpgradeState) {
        // Replies arrive on the reader thread, so the callback is moved to the main thread, and
        // the posts keep their order.
        taskManager.runOnMain {
            otaCallBack.onUpgradeState(upgradeState)
        }
    }
}
