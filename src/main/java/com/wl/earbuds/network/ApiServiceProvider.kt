/*
 * Builds the ApiService client on first access, using the resolved host.
 */
package com.wl.earbuds.network

val apiService: ApiService by lazy {
    NetworkApi.INSTANCE.getApi(
        ApiService::class.java,
        ApiService.getHost()
    )
}
