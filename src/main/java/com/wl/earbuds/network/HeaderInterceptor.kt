/*
 * Adds a platform header and a language value to each request sent to the API host, and leaves
 * requests to other hosts unchanged. Form bodies get language as an extra field. Any other
 * request, including one with no body, gets it as a URL query parameter.
 */
package com.wl.earbuds.network

import com.wl.earbuds.app.settings.SettingsUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val url = request.url.toString()
        // The check is a plain string-prefix match against the resolved host.
        if (!url.startsWith(ApiService.getHost())) {
            return chain.proceed(request)
        }

        // Appends to the existing headers rather than replacing them, so a request that already
        // has a platform header ends up with two.
        val headers = request.headers
            .newBuilder()
            .add("platform", "android")
            .build()

        val requestBody = request.body
        val newRequest = when (requestBody) {
            is FormBody -> {
                // Copies each existing field in order and then appends language, so a form that
                // already holds language sends it twice.
                val builder = FormBody.Builder().apply {
                    for (i in 0..< requestBody.size) {
                        add(requestBody.name(i), requestBody.value(i))
                    }

                    //此地方固定再加一个language
                    add("language", SettingsUtils.language)
                }
                val newBody = builder.build()
                // Calling post() sets the method to POST whatever the original method was.
                request.newBuilder()
                    .post(newBody)
                    .headers(headers)
                    .build()
            }

            else -> {
                val httpUrl = request.url.newBuilder()
                    .addQueryParameter("language", SettingsUtils.language)
                    .build()
                // Keeps the original method and body; only the URL and the headers change.
                request.newBuilder()
                    .url(httpUrl)
                    .headers(headers)
                    .build()
            }
        }

        return chain.proceed(newRequest)
    }

}
