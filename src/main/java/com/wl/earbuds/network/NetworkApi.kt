/*
 * One lazily built instance holds the OkHttp client, and each getApi call builds a fresh Retrofit
 * on top of it for the given base URL.
 */
package com.wl.earbuds.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the API services: Retrofit over one OkHttp client that adds the platform header and the
 * language to each request ([HeaderInterceptor]), JSON read by Gson.
 */
class NetworkApi private constructor() {

    companion object {
        val INSTANCE: NetworkApi by lazy { NetworkApi() }
    }

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(HeaderInterceptor())
        .build()

    /**
     * A baseUrl with a path must end in a slash, or Retrofit throws IllegalArgumentException;
     * every service built here shares the one client.
     */
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(serviceClass)
}
