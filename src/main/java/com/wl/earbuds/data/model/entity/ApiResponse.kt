/*
 * Adapts the API's code/msg/data envelope to jetpackmvvm's BaseResponse; the four overrides map
 * straight onto the fields.
 */
package com.wl.earbuds.data.model.entity

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * The envelope of every API answer. Only code 200 is a success; any other code carries no data.
 */
data class ApiResponse<T>(val code: Int, val msg: String, val data: T) : BaseResponse<T>() {

    override fun isSucces() = code == 200

    override fun getResponseData() = data

    override fun getResponseCode() = code

    override fun getResponseMsg() = msg
}
