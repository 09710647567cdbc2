/*
 * Sends blocking HTTP GET requests for the download code and can resume from a byte offset through
 * a Range header. One shared builder holds an exception-detecting interceptor and very long
 * connect, write and read timeouts. Each call builds a new client from that builder and runs the
 * request synchronously, so the caller must close the Response it gets back.
 */
package com.wellatro.yddownload

import com.wellatro.report.OkHttpExceptionDetectInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object OkHttpManager {
    private val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        .addInterceptor(OkHttpExceptionDetectInterceptor("DownloadManager"))
        .connectTimeout(100000, TimeUnit.SECONDS)
        .writeTimeout(100000, TimeUnit.SECONDS)
        .readTimeout(100000, TimeUnit.SECONDS)

    /**
     * Example: offset 1024 sends "Range: bytes=1024-", which asks for everything from byte 1024 to
     * the end. An offset of 0 or less sends no Range header, so the whole resource comes back.
     */
    fun initRequest(url: String, offset: Long): Response {
        val request = Request.Builder().let { request ->
            request.url(url)
            // 设置断点续传的位置
            if (offset > 0) {
                request.addHeader("Range", "bytes=$offset-")
            }
            request
        }
        // execute() blocks and throws IOException when the network fails. A status outside 2xx
        // still returns a Response.
        return this.builder.build().newCall(request.build()).execute()
    }
}
