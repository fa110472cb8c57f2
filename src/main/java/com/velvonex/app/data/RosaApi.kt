/*
 * Keeps one user session with the server in process-wide volatile fields and mirrors them to
 * SharedPreferences, so init should run before any request. Every request goes through getRaw or
 * postForm, which send the stored cookie and then replace it with whatever the response sets.
 * login chains prepareLogin, which scrapes the _csrf token from the login page, then the
 * credentials POST, then a protected JSON call whose success alone decides loggedIn.
 */
package com.velvonex.app.data

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Cliente HTTP hacia el servidor Rosa Linda.
 * Maneja sesión: obtiene _csrf del formulario de login, mantiene cookies
 * en memoria y hace POST/GET autenticados.
 */
object RosaApi {
    /** The server's address: the system property velvonex.base, or the shop's own by default. */
    val BASE: String get() = System.getProperty("velvonex.base", "https://erp.example/VelvoNex/public")

    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    // Cookie jar simple (una sola sesión de usuario)
    @Volatile var sessionCookie: String = ""
    @Volatile var csrfToken: String = ""
    @Volatile var ecoZone: Boolean = false
    @Volatile var loggedIn: Boolean = false

    fun init(ctx: Context) {
        val p = ctx.getSharedPreferences("velvonex", Context.MODE_PRIVATE)
        sessionCookie = p.getString("cookie", "") ?: ""
        csrfToken = p.getString("csrf", "") ?: ""
        ecoZone = p.getBoolean("eco", false)
        // A saved logged flag counts only when a cookie was also restored, so an empty jar always
        // starts logged out.
        loggedIn = p.getBoolean("logged", false) && sessionCookie.isNotEmpty()
    }

    fun save(ctx: Context) {
        ctx.getSharedPreferences("velvonex", Context.MODE_PRIVATE).edit()
            .putString("cookie", sessionCookie)
            .putString("csrf", csrfToken)
            .putBoolean("eco", ecoZone)
            .putBoolean("logged", loggedIn)
            .apply()
    }

    fun clear(ctx: Context) {
        sessionCookie = ""; csrfToken = ""; ecoZone = false; loggedIn = false
        ctx.getSharedPreferences("velvonex", Context.MODE_PRIVATE).edit().clear().apply()
    }

    /** Captura las cookies Set-Cookie de una respuesta y actualiza el jar. */
    private fun captureCookies(conn: HttpURLConnection) {
        // Rebuilds the jar from this response's cookies only: for example, "a=1; Path=/" and "b=2"
        // become "a=1; b=2", and earlier cookies the response does not resend are dropped. If no
        // header holds a name=value pair, the old jar is kept.
        val headers = conn.headerFields["Set-Cookie"] ?: return
        val parts = headers.mapNotNull { h ->
            val pair = h.substringBefore(";").trim()
            if (pair.contains("=")) pair else null
        }
        if (parts.isNotEmpty()) sessionCookie = parts.joinToString("; ")
    }

    /** GET crudo; lanza ApiException si la respuesta no es 2xx. */
    suspend fun getRaw(path: String): String = withContext(Dispatchers.IO) {
        val c = (URL(BASE + path).openConnection() as HttpURLConnection).apply {
            connectTimeout = 20_000; readTimeout = 30_000
            setRequestProperty("Accept", "*/*")
            setRequestProperty("User-Agent", "VelvoNexApp/1.0")
            if (sessionCookie.isNotEmpty()) setRequestProperty("Cookie", sessionCookie)
        }
        try {
            val code = c.responseCode
            // errorStream can be null when there is no body, so the read falls back to an empty
            // string.
            val stream = if (code in 200..299) c.inputStream else c.errorStream
            val r = stream?.bufferedReader()?.readText() ?: ""
            // Cookies are captured before the status check, so a non-2xx response still updates
            // the session before the exception is thrown.
            captureCookies(c)
            if (code !in 200..299) throw ApiException(code, "HTTP $code")
            r
        } finally { c.disconnect() }
    }

    /** POST application/x-www-form-urlencoded; persiste cookies. */
    suspend fun postForm(path: String, fields: Map<String, String>): String = withContext(Dispatchers.IO) {
        val c = (URL(BASE + path).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 20_000; readTimeout = 30_000
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            setRequestProperty("User-Agent", "VelvoNexApp/1.0")
            setRequestProperty("Accept", "*/*")
            if (sessionCookie.isNotEmpty()) setRequestProperty("Cookie", sessionCookie)
        }
        try {
            val body = fields.entries.joinToString("&") { (k, v) ->
                "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
            }
            // The body must be written before responseCode is read, because reading the code sends
            // the request.
            c.outputStream.use { it.write(body.toByteArray()) }
            val code = c.responseCode
            val stream = if (code in 200..299) c.inputStream else c.errorStream
            val r = stream?.bufferedReader()?.readText() ?: ""
            // The status code is never checked here, so an error page comes back as ordinary text.
            captureCookies(c)
            r
        } finally { c.disconnect() }
    }

    /** POST y parsea JSON. */
    suspend fun postJson(path: String, fields: Map<String, String>): JsonElement = withContext(Dispatchers.IO) {
        val res = postForm(path, fields)
        // Any parse failure becomes ApiException with code 0, which keeps it apart from real HTTP
        // status codes.
        try { json.parseToJsonElement(res) } catch (e: Throwable) {
            throw ApiException(0, "Respuesta no JSON")
        }
    }

    /** GET y parsea JSON. */
    suspend fun getJson(path: String): JsonElement = withContext(Dispatchers.IO) {
        val res = getRaw(path)
        try { json.parseToJsonElement(res) } catch (e: Throwable) {
            throw ApiException(0, "Respuesta no JSON")
        }
    }

    /**
     * GET /login o /eco-login obtiene el _csrf del formulario y lo guarda
     * junto con la zona elegida.
     */
    suspend fun prepareLogin(ctx: Context, eco: Boolean) {
        val loginPath = if (eco) "/eco-login" else "/login"
        val html = getRaw(loginPath)
        // The first pattern matches name before value with a hex value of any length. The fallback
        // matches value before name and needs at least 32 hex characters. If neither matches, the
        // token becomes empty and is still posted.
        val csrf = Regex("name=[\"']_csrf[\"'][^>]*value=[\"']([a-f0-9]+)[\"']").find(html)?.groupValues?.get(1)
            ?: Regex("value=[\"']([a-f0-9]{32,})[\"'][^>]*name=[\"']_csrf[\"']").find(html)?.groupValues?.get(1)
            ?: ""
        csrfToken = csrf; ecoZone = eco
        save(ctx)
    }

    suspend fun login(ctx: Context, email: String, password: String, eco: Boolean): Boolean {
        prepareLogin(ctx, eco)
        val loginPath = if (eco) "/eco-login" else "/login"
        val fields = buildMap {
            put("email", email); put("password", password); put("_csrf", csrfToken)
        }
        // The POST response is ignored. Only the probe below decides whether the login worked.
        postForm(loginPath, fields)
        // Verificar sesión llamando a un API protegido
        return try {
            // getJson lanza ApiException si la respuesta no es JSON
            getJson("/api/dashboard/stats")
            loggedIn = true; save(ctx); true
        } catch (e: Exception) {
            loggedIn = false; save(ctx); false
        }
    }

    suspend fun logout(ctx: Context) {
        // Errors from the server logout are swallowed, so local state is always cleared.
        try { getRaw("/logout") } catch (e: Exception) { }
        clear(ctx)
    }

    class ApiException(val code: Int, message: String) : Exception(message)
}
