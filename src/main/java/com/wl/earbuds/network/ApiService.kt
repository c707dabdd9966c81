package com.wl.earbuds.network

import com.wl.earbuds.data.model.entity.ApiResponse
import com.wl.earbuds.data.model.entity.AppConfig
import com.wl.earbuds.data.model.entity.AppVersionResponse
import com.wl.earbuds.data.model.entity.ContentResponse
import com.wl.earbuds.data.model.entity.EarbudsVersionBean
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    companion object {
        //测试环境域名
        const val TEST_HOST = "https://api.example/"

        //正式环境域名
        const val REMOTE_HOST = "https://api.example/"

        //域名
        const val HOST = REMOTE_HOST


        /**
         * The interceptor's host check and the Retrofit base URL both use this, so changing HOST
         * changes both together. The JVM system property "api.host", when set, names the host
         * instead (runs and tests point it at the API stand-in on this machine).
         */
        fun getHost(): String = System.getProperty("api.host") ?: HOST
    }

    /**
     * Paths start with "/", so Retrofit resolves them from the host root and ignores any path in
     * the base URL.
     */
    @GET("/app/system/appversion/getAppNewRelease")
    suspend fun getAppVersion(): ApiResponse<AppVersionResponse>

    @GET("/app/system/funcswitch/getConfig")
    suspend fun getAppConfig(@Query("productId") productId: String): ApiResponse<AppConfig>

    @GET("/app/system/iotversion/getIotNewRelease")
    suspend fun getEarbudsVersion(@Query("productId") productId: String): ApiResponse<EarbudsVersionBean>

    @GET("/app/system/agreement/listAll")
    suspend fun getProtocol(@Query("type") type: Int): ApiResponse<ContentResponse>

    @GET("/app/system/startpage/listAll")
    suspend fun getWelcomePic(): ApiResponse<List<String>>

}
