package com.wl.earbuds.data.model.entity

/**
 * Firmware versions of both earbuds; empty until the earbuds have reported them.
 */
data class VersionState(val leftVersion: String = "", val rightVersion: String = "") {
    /**
     * The version the app compares with the server's, that of the left earbud.
     */
    val version: String
        get() = leftVersion
}
