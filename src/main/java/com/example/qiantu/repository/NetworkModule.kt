/*
 * Builds the app's networking objects by hand: OkHttp clients, a shared Json configuration, two
 * Retrofit instances that yield ApiService, the repositories wrapping those services, and a
 * plain-text HtmlApi. readSettings must run first, because every Retrofit builder reads
 * serverBaseUrl, and reading a lateinit before assignment throws. Both Retrofit paths use the same
 * base URL and converter. They differ only in which client the caller passes in.
 */
package com.example.qiantu.repository

import android.content.Context
import com.example.qiantu.R
import com.example.qiantu.login.HtmlApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object NetworkModule {

    private const val TAG = "NetworkModule"

    /**
     * The backend's base URL, the one setting both Retrofits use. readSettings fills it from the
     * string resource server_base_url before any Retrofit is built.
     */
    lateinit var serverBaseUrl: String

    fun readSettings(context: Context) {
        serverBaseUrl = context.getString(R.string.server_base_url)
    }

    /**
     * Passes each request on unchanged and returns the server's response untouched.
     */
    private fun createLoggingInterceptor(serverName: String): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // Request and response details are read here but not logged.
            request.url.toString()
            request.method
            request.headers.toString()

            val response = chain.proceed(request)
            response.code

            response
        }
    }

    /**
     * Each call builds a new client. This one and the RUN client differ only in the name given to
     * the interceptor.
     */
    fun provideServerOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor("SERVER"))
            .build()
    }

    fun provideRunOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(createLoggingInterceptor("RUN"))
            .build()
    }

    /**
     * ignoreUnknownKeys lets responses carry fields the models lack. isLenient accepts loosely
     * formatted JSON such as unquoted strings. explicitNulls writes null properties into encoded
     * JSON.
     */
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        explicitNulls = true
    }

    // --- 服务器 Retrofit ---
    fun provideServerRetrofit(
        json: Json,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit rejects a base URL whose path does not end in a slash, and a blank or malformed
        // serverBaseUrl fails here.
        return Retrofit.Builder()
            .baseUrl(serverBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    fun provideServerApiService(
        retrofit: Retrofit
    ): ApiService {
        // create returns a proxy that turns each annotated ApiService method into an HTTP call
        // through the given Retrofit.
        return retrofit.create(ApiService::class.java)
    }
    // --- 服务器 Retrofit 结束 ---

    fun provideAuthRepository(apiService: ApiService): AuthRepository = AuthRepository(apiService)

    // --- run 应用 Retrofit ---
    fun provideRunRetrofit(
        json: Json,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(serverBaseUrl)
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    fun provideRunApiService(
        retrofit: Retrofit
    ): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    fun provideAuthRepositoryRun(apiService: ApiService): AuthRepositoryRun = AuthRepositoryRun(apiService)

    /** HtmlApi (agreement and policy pages, fetched by full URL as text) on the same base setting. */
    fun provideHtmlApi(okHttpClient: OkHttpClient): HtmlApi = Retrofit.Builder()
        .baseUrl(serverBaseUrl)
        .client(okHttpClient)
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
        .create(HtmlApi::class.java)
}
