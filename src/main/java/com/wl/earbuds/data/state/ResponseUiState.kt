/*
 * success is private and read through isSuccess(); data defaults to null.
 */
package com.wl.earbuds.data.state

/**
 * The result of one API request: [data] is set only on success.
 */
class ResponseUiState<T>(private val success: Boolean, val data: T? = null) {

    fun isSuccess() = success
}
