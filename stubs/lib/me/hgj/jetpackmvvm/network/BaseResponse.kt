// Replacement for JetpackMvvm's BaseResponse: the envelope that request() reads.
package me.hgj.jetpackmvvm.network

abstract class BaseResponse<T> {

    abstract fun isSucces(): Boolean

    /**
     * Read only when [isSucces] is true.
     */
    abstract fun getResponseData(): T

    abstract fun getResponseCode(): Int

    abstract fun getResponseMsg(): String
}
