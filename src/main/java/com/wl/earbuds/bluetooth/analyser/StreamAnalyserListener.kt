/*
 * Receives the frames that StreamAnalyserImpl cuts from the stream; OTA frames go to their own
 * method.
 */
package com.wl.earbuds.bluetooth.analyser

import com.wl.earbuds.bluetooth.core.FrameType

interface StreamAnalyserListener {
    /**
     * A whole, checked RESPONSE, NOTIFY or COMMAND frame; [data] is its body.
     */
    fun onDataFound(frameType: FrameType, data: ByteArray)

    /**
     * The body of a whole, checked OTA frame.
     */
    fun onOtaResponse(data: ByteArray)
}
