package pl.rs.sip.softphone.newapp.logic

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.stub.Backend
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** One in-process backend stand-in (stubs/backend) for the whole test run. */
object TestBackend {
    val backend: Backend by lazy { Backend.start(0) }

    /** Points NetworkModule at the stand-in and logs in through auth/login; returns the token. */
    suspend fun login(email: String, password: String): String {
        System.setProperty("backend.url", backend.url())
        val id = ApiAction.getConfigOrSet { NetworkModule.repository().config() }.idOf(ApiAction.LOGIN)
        val body = JsonObject().apply {
            addProperty("id", id)
            add("query", JsonObject().apply {
                addProperty("email", email)
                addProperty("password", password)
            })
        }
        val request = HttpRequest.newBuilder(URI.create(backend.url() + "api/auth/login"))
            .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build()
        val reply = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
        check(reply.statusCode() == 200) { "login refused: ${reply.body()}" }
        @Suppress("DEPRECATION")
        return JsonParser().parse(reply.body()).asJsonObject["token"].asString
    }
}
