// Stand-in for one pair of earbuds at the other end of the Bluetooth link (own frame code and state).
package com.wl.host

import com.google.gson.JsonParser
import com.wl.earbuds.utils.Constants
import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Plays the earbuds: [receive] takes the bytes the app wrote, in any cuts; every frame the earbuds
 * send goes to [output]. Each command changes the state and is answered as the earbuds would;
 * the `set...` calls change the state from the earbuds' side and send the notification.
 *
 * Frames: 0xAA 0x55, type (1 command, 2 response, 3 notify, 4 OTA), body length (2 bytes,
 * big-endian), body, check (sum of type, length and body bytes, low 8 bits). Product types "1"
 * and "2" send the config with three battery bytes (left, right, box); "3" with one earbud byte
 * and the box byte.
 */
class EarbudsStandIn(val productType: String = Constants.PRODUCT_TYPE_T6) {
    var name = when (productType) {
        Constants.PRODUCT_TYPE_H5 -> Constants.HEADSET_UGREEN_H5
        Constants.PRODUCT_TYPE_MAX5 -> Constants.HEADSET_UGREEN_MAX_LITE
        else -> Constants.HEADSET_UGREEN_T6
    }

    /** Receives each frame the earbuds send. */
    var output: (ByteArray) -> Unit = {}

    /** Levels of left, right and box; above 100 means absent. */
    val battery = intArrayOf(90, 85, 60)
    val charging = booleanArrayOf(false, false, true)
    var ancMode = 0
    var ancLevel = 2
    var equalizer = 0
    var dualOpen = false
    var gameModeOpen = false
    var hqDecodeOpen = false
    var inBox = false

    /** Left double, triple, long, single, then the same for the right. */
    val gestures = intArrayOf(1, 6, 8, 0, 1, 6, 8, 0)
    var voice = 0
    val find = booleanArrayOf(false, false)
    var version = "1.0.0"

    /** Changes one byte of the next firmware chunk that arrives, as a bad link would. */
    var corruptNextChunk = false

    /** Refuses, once, the chunk that brings the firmware received to this size, keeping it (0: never). */
    var cutTransferAt = 0

    /** Where the last firmware transfer started: above 0 when it resumed an interrupted one. */
    var transferStartedAt = 0
        private set

    private var transferCode = ByteArray(0)
    private var transferMd5 = ByteArray(0)
    private var firmware = ByteArray(0)

    /** The phones connected to the earbuds: name and address in hex (12 digits). */
    val dualDevices = mutableListOf("Phone" to "00112233AABB")

    /** Codec used with the phone in each slot: 0 SBC, 1 AAC, 2 LDAC. */
    val codecs = mutableMapOf(0 to 1)

    private var pending = ByteArray(0)

    @Synchronized
    fun receive(bytes: ByteArray) {
        pending += bytes
        var start = 0
        while (pending.size - start >= 6) {
            if (u(pending, start) != 0xAA || u(pending, start + 1) != 0x55) {
                start++
                continue
            }
            val end = start + 5 + (u(pending, start + 3) shl 8 or u(pending, start + 4))
            if (end >= pending.size) break
            var sum = 0
            for (i in start + 2 until end) sum += u(pending, i)
            if (sum and 0xFF != u(pending, end)) {
                start++
                continue
            }
            val body = pending.copyOfRange(start + 5, end)
            when (u(pending, start + 2)) {
                TYPE_COMMAND -> onCommand(body)
                TYPE_OTA -> onOta(body)
            }
            start = end + 1
        }
        pending = pending.copyOfRange(start, pending.size)
    }

    @Synchronized
    fun setBattery(left: Int, right: Int, box: Int, leftCharging: Boolean = false, rightCharging: Boolean = false, boxCharging: Boolean = false) {
        intArrayOf(left, right, box).copyInto(battery)
        booleanArrayOf(leftCharging, rightCharging, boxCharging).copyInto(charging)
        notify(0x01, batteryByte(0), batteryByte(1), batteryByte(2))
    }

    @Synchronized
    fun setAnc(mode: Int, level: Int) {
        ancMode = mode
        ancLevel = level
        notify(0x02, ancByte())
    }

    @Synchronized
    fun setGameMode(isOpen: Boolean) {
        gameModeOpen = isOpen
        notify(0x04, bit(gameModeOpen))
    }

    @Synchronized
    fun setEq(value: Int) {
        equalizer = value
        notify(0x05, equalizer)
    }

    @Synchronized
    fun setCodec(slot: Int, codec: Int) {
        codecs[slot] = codec
        notify(0x07, *codecPayload())
    }

    /** An earbud starts or stops ringing by itself (e.g. taken out of the ear). */
    @Synchronized
    fun setFind(left: Boolean, right: Boolean) {
        find[0] = left
        find[1] = right
        notify(0x09, bit(left), bit(right))
    }

    private fun onCommand(body: ByteArray) {
        val command = u(body, 0)
        val p = IntArray(body.size - 2) { u(body, it + 2) }
        when (command) {
            0x01 -> respond(command, *versionBytes(), *versionBytes())
            0x04 -> respond(command, *config())
            0x05 -> { equalizer = p[0]; respond(command, equalizer) }
            0x06 -> { dualOpen = p[0] == 1; respond(command, bit(dualOpen)) }
            0x07 -> { find[p[1] - 1] = p[0] == 1; respond(command, p[0], p[1]) }
            0x08 -> { gameModeOpen = p[0] == 1; respond(command, bit(gameModeOpen)) }
            0x09 -> { ancMode = p[0] and 0x0F; ancLevel = p[0] shr 4; respond(command, ancByte()) }
            0x0A -> { p.copyInto(gestures, endIndex = 8); respond(command, *gestures) }
            0x0B -> {
                hqDecodeOpen = p[0] == 1
                respond(command, bit(hqDecodeOpen))
                codecs.keys.forEach { codecs[it] = if (hqDecodeOpen) 2 else 1 }
                notify(0x07, *codecPayload())
            }
            0x0C -> { voice = p[0]; respond(command, voice) }
            0x0D -> if (dualDevices.isEmpty()) respond(command, status = 0) else dualDevices.forEachIndexed { i, (phone, mac) ->
                val address = mac.chunked(2).map { it.toInt(16) }
                respond(command, dualDevices.size, i, *phone.toByteArray().map { it.toInt() }.toIntArray(), *address.toIntArray())
            }
            0x0F -> respond(command, *codecPayload())
            0x10 -> respond(command, bit(inBox))
            else -> respond(command, status = 0)
        }
    }

    /**
     * Firmware upgrade frames, as the app's OtaManager documents them. START resumes the transfer
     * named by the same random code and MD5 from the offset asked, at most what arrived; else it
     * starts over. END checks the size and MD5 of what arrived against the firmware that the API
     * stand-in serves for this product, whose version the earbuds then run and report.
     */
    private fun onOta(body: ByteArray) {
        val data = ByteBuffer.wrap(body, 1, body.size - 1)
        when (u(body, 0)) {
            OTA_START -> {
                // The size is checked at END, against the served file
                data.int
                val md5 = ByteArray(16).also { data.get(it) }
                val code = ByteArray(minOf(4, data.remaining())).also { data.get(it) }
                val offset = if (data.remaining() >= 4) data.int else 0
                val resumes = code.isNotEmpty() && code.contentEquals(transferCode) &&
                    md5.contentEquals(transferMd5) && offset <= firmware.size
                firmware = firmware.copyOf(if (resumes) offset else 0)
                transferCode = code
                transferMd5 = md5
                transferStartedAt = firmware.size
                sendOta(OTA_START, 0, firmware.size)
            }
            OTA_DATA -> {
                if (data.int != firmware.size) return sendOta(OTA_DATA, 1, firmware.size)
                val chunk = ByteArray(data.remaining()).also { data.get(it) }
                if (corruptNextChunk) chunk[0] = (chunk[0] + 1).toByte()
                corruptNextChunk = false
                firmware += chunk
                val cut = cutTransferAt in 1..firmware.size
                if (cut) cutTransferAt = 0
                sendOta(OTA_DATA, if (cut) 1 else 0, firmware.size)
            }
            OTA_END -> {
                val served = File(FIRMWARE_DIR, "$productType.bin").readBytes()
                val md5 = MessageDigest.getInstance("MD5")
                val success = firmware.size == served.size && md5.digest(firmware).contentEquals(md5.digest(served))
                transferCode = ByteArray(0)
                sendOta(OTA_END, if (success) 0 else 1)
                if (!success) return
                version = JsonParser.parseString(File(FIRMWARE_DIR, "$productType.json").readText())
                    .asJsonObject["versionName"].asString
                respond(0x01, *versionBytes(), *versionBytes())
            }
        }
    }

    private fun sendOta(opcode: Int, status: Int, size: Int = 0) =
        send(TYPE_OTA, intArrayOf(opcode, status) + ByteBuffer.allocate(4).putInt(size).array().map { it.toInt() and 0xFF })

    private fun config(): IntArray {
        val batteries = if (productType == Constants.PRODUCT_TYPE_MAX5) {
            intArrayOf(batteryByte(0), batteryByte(2), 0)
        } else {
            intArrayOf(batteryByte(0), batteryByte(1), batteryByte(2))
        }
        return batteries + intArrayOf(ancByte(), equalizer, bit(dualOpen), bit(gameModeOpen), bit(hqDecodeOpen)) +
            gestures + intArrayOf(voice, bit(find[0]), bit(find[1]))
    }

    private fun versionBytes() = version.split(".").map { it.toInt() }.toIntArray()

    private fun codecPayload() = codecs.toSortedMap().flatMap { listOf(it.key, it.value) }.toIntArray()

    private fun batteryByte(i: Int) = battery[i].coerceAtMost(0x7F) or (if (charging[i]) 0x80 else 0)

    private fun ancByte() = (ancLevel shl 4) or ancMode

    private fun bit(b: Boolean) = if (b) 1 else 0

    private fun respond(command: Int, vararg payload: Int, status: Int = 1) =
        send(TYPE_RESPONSE, intArrayOf(command, status, payload.size) + payload)

    private fun notify(code: Int, vararg payload: Int) = send(TYPE_NOTIFY, intArrayOf(0x00, code) + payload)

    private fun send(type: Int, body: IntArray) {
        val frame = intArrayOf(0xAA, 0x55, type, body.size shr 8, body.size and 0xFF) + body
        val check = frame.drop(2).sum() and 0xFF
        output((frame + check).map { it.toByte() }.toByteArray())
    }

    private fun u(bytes: ByteArray, i: Int) = bytes[i].toInt() and 0xFF

    companion object {
        const val TYPE_COMMAND = 1
        const val TYPE_RESPONSE = 2
        const val TYPE_NOTIFY = 3
        const val TYPE_OTA = 4
        const val OTA_START = 1
        const val OTA_DATA = 2
        const val OTA_END = 3
        const val FIRMWARE_DIR = "stubs/host/data/api/firmware"
    }
}
