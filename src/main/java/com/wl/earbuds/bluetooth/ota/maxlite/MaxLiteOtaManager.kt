/*
 * Adds persisted resume data to the common transfer. resumeInfo reuses or creates the transfer
 * code, onTransferred records each acknowledged offset, and onFinished clears both, so START after
 * a dropped connection carries the same code and the last offset.
 */
package com.wl.earbuds.bluetooth.ota.maxlite

import com.wl.earbuds.app.settings.SettingsUtils
import com.wl.earbuds.bluetooth.ota.OtaCallBack
import com.wl.earbuds.bluetooth.ota.OtaManager
import com.wl.earbuds.bluetooth.task.TaskManager
import kotlin.random.Random

/**
 * The OTA manager of type "3" earbuds, which resume an interrupted transfer. START names the
 * transfer by a random code and gives the offset last acknowledged; both are kept in
 * [SettingsUtils] with the file's MD5, so they outlive the connection and the app. The earbuds
 * answer with the offset to go on from, 0 when they do not hold that transfer.
 */
class MaxLiteOtaManager(
    otaCallBack: OtaCallBack,
    taskManager: TaskManager
) : OtaManager(otaCallBack, taskManager) {

    override fun resumeInfo(md5: String): ByteArray {
        // Another file, or no transfer under way: start a new one
        if (SettingsUtils.lastFileMd5 != md5 || SettingsUtils.lastRandomCode.isEmpty()) {
            SettingsUtils.lastFileMd5 = md5
            // "%08x" always gives 8 hex digits, writing negative ints in two's complement (-1
            // gives "ffffffff"), so hexToBytes always yields 4 bytes.
            SettingsUtils.lastRandomCode = "%08x".format(Random.nextInt())
            SettingsUtils.lastMaxLiteTransferSize = 0
        }
        // E.g. the code "0000002a" with 768 stored gives 00 00 00 2A 00 00 03 00.
        return hexToBytes(SettingsUtils.lastRandomCode) + int32(SettingsUtils.lastMaxLiteTransferSize)
    }

    override fun onTransferred(size: Int) {
        // Written on every acknowledgement, including START's, so an offset of 0 from the earbuds
        // also resets the stored value.
        SettingsUtils.lastMaxLiteTransferSize = size
    }

    /**
     * A checked file, good or bad, is not resumed: the next transfer starts from the beginning.
     */
    override fun onFinished(success: Boolean) {
        // An empty code makes resumeInfo create a new one on the next START.
        SettingsUtils.lastRandomCode = ""
        SettingsUtils.lastMaxLiteTransferSize = 0
    }
}
