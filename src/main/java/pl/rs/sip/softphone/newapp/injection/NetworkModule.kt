/*
 * Builds a fresh Retrofit RemoteService on every repository() call. Each one gets its own OkHttp
 * client, a Gson converter, and a base URL read from the backend.url system property, falling back
 * to a fixed default.
 */
package pl.rs.sip.softphone.newapp.injection

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import pl.rs.sip.softphone.newapp.api.RemoteService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {
  fun repository(): RemoteService {
    val okHttpClient = OkHttpClient.Builder()
      .connectTimeout(15L, TimeUnit.SECONDS)

    // At BODY level full headers and bodies are logged; the two cookie headers are masked only in
    // the log output, not in the request.
    val httpLoggingInterceptor = HttpLoggingInterceptor()
    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    httpLoggingInterceptor.redactHeader("Cookie")
    httpLoggingInterceptor.redactHeader("Set-Cookie")
    okHttpClient.addNetworkInterceptor(httpLoggingInterceptor)

    val gson = GsonBuilder().setLenient().serializeNulls().create()
    return Retrofit.Builder()
      .baseUrl(System.getProperty("backend.url") ?: "https://api.voip-service.example/")
      .addConverterFactory(GsonConverterFactory.create(gson))
      .client(okHttpClient.build())
      .build().create(RemoteService::class.java)
  }
}
