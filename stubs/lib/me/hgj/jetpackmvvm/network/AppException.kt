// Replacement for JetpackMvvm's AppException: why a request() failed.
package me.hgj.jetpackmvvm.network

/**
 * [errCode] is the failure code of the response, or -1 when no usable response came.
 */
class AppException(val errCode: Int, message: String, cause: Throwable? = null) : Exception(message, cause)
