/*
 * Two entry points for decoding earbud command replies and notifications.
 */
package com.wl.earbuds.bluetooth.earbuds

interface IProtocolParser {

    fun parseResponse(data: ByteArray)

    fun parseNotify(data: ByteArray)

}
