// Stand-in for the shop's ERP web server, which can't be had here: a small in-memory HTTP server on
// a JDK socket on this machine, with the paths that the app calls under /VelvoNex/public.
// Sessions by cookie, the login forms with their _csrf token, the JSON API and the POS checkout;
// every figure is computed from the sales it records. Tests and the start command run it.
package stubs

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDate
import kotlin.concurrent.thread
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class ErpStub : AutoCloseable {
    class User(val email: String, val password: String, val name: String)
    class Session(val csrf: String) { var user: User? = null; var eco = false }
    class Product(val id: Long, val name: String, val price: Double)
    class Method(val id: Long, val name: String, val cash: Boolean)
    class Sale(val id: Long, val day: LocalDate, val items: Map<Long, Double>, val total: Double, val method: Method)
    class Movement(val id: Long, val concept: String, val amount: Double)
    class Reply(val code: Int, val body: String, val type: String = "application/json", val cookie: String? = null)

    val users = listOf(User(EMAIL, PASSWORD, "Rosa Linda"), User("caja@velvonex.test", "caja2024", "Caja Uno"))
    val products = listOf(Product(1, "Café", 2.5), Product(2, "Pan dulce", 1.2), Product(3, "Jugo", 3.0))
        .associateBy { it.id }.toMutableMap()
    val clients = listOf("Ana Pérez" to "555-0101", "Luis Gómez" to "555-0102")
    val methods = listOf(Method(1, "Tarjeta", false), Method(2, "Efectivo", true))
    val sessions = mutableMapOf<String, Session>()
    val sales = mutableListOf<Sale>()
    val movements = mutableListOf(Movement(1, "Apertura de caja", 100.0))
    private val keys = mutableMapOf<String, Sale>()
    private val random = SecureRandom()
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    val base get() = "http://127.0.0.1:${server.localPort}$PATH"

    init {
        for (ago in 6L downTo 1L) record(LocalDate.now().minusDays(ago), mapOf(1L to ago.toDouble(), 3L to 1.0), methods[(ago % 2).toInt()])
        thread(isDaemon = true) { while (!server.isClosed) runCatching { server.accept().use(::serve) } }
    }

    override fun close() = server.close()

    /** Records a sale of product ids and quantities; a cash payment adds a cash movement. */
    fun record(day: LocalDate, items: Map<Long, Double>, method: Method): Sale {
        val sale = Sale(sales.size + 1L, day, items, total(items), method)
        sales += sale
        if (method.cash) movements += Movement(movements.size + 1L, "Venta #${sale.id}", sale.total)
        return sale
    }

    private fun total(items: Map<Long, Double>) = items.entries.sumOf { (id, qty) -> products.getValue(id).price * qty }

    /** One exchange a connection, its header names written as a real server writes them. */
    private fun serve(socket: Socket) {
        val input = socket.getInputStream().bufferedReader()
        val (method, target) = input.readLine().split(" ")
        val headers = generateSequence { input.readLine()?.ifEmpty { null } }
            .associate { it.substringBefore(":").lowercase() to it.substringAfter(":").trim() }
        val body = CharArray(headers["content-length"]?.toInt() ?: 0)
        var read = 0
        while (read < body.size) read += input.read(body, read, body.size - read)
        val form = String(body).split("&").filter { "=" in it }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val cookie = headers["cookie"]?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("$COOKIE=") }?.substringAfter("=")
        val reply = synchronized(this) { handle(method, target.substringBefore("?").removePrefix(PATH), cookie, form) }
        val bytes = reply.body.toByteArray()
        socket.getOutputStream().run {
            write(("HTTP/1.1 ${reply.code} ${if (reply.code == 200) "OK" else "Error"}\r\nContent-Type: ${reply.type}; charset=utf-8\r\n" +
                (reply.cookie?.let { "Set-Cookie: $it\r\n" } ?: "") + "Content-Length: ${bytes.size}\r\nConnection: close\r\n\r\n").toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun handle(method: String, path: String, cookie: String?, form: Map<String, String>): Reply {
        val session = sessions[cookie]
        return when {
            method == "GET" && (path == "/login" || path == "/eco-login") -> {
                val id = hex(16)
                val csrf = hex(32).also { sessions[id] = Session(it) }
                Reply(200, "<form method=\"post\"><input type=\"hidden\" name=\"_csrf\" value=\"$csrf\">" +
                    "<input name=\"email\"><input name=\"password\" type=\"password\"></form>", "text/html", "$COOKIE=$id; Path=/; HttpOnly")
            }
            method == "POST" && (path == "/login" || path == "/eco-login") -> {
                val user = users.firstOrNull { it.email == form["email"] && it.password == form["password"] }
                if (session == null || form["_csrf"] != session.csrf || user == null) return Reply(401, "<p>Credenciales incorrectas</p>", "text/html")
                session.user = user; session.eco = path == "/eco-login"
                Reply(200, "<p>Bienvenido</p>", "text/html")
            }
            path == "/logout" -> { sessions.remove(cookie); Reply(200, "<p>Sesión cerrada</p>", "text/html") }
            session?.user == null -> Reply(401, """{"error":"No autenticado"}""")
            method == "POST" && path == "/eco/pos/cobrar" -> Reply(200, checkout(session!!, form).toString())
            else -> api(path, session!!.user!!)?.let { Reply(200, it.toString()) } ?: Reply(404, """{"error":"No encontrado"}""")
        }
    }

    private fun api(path: String, user: User): JsonElement? = when (path) {
        "/api/dashboard/stats" -> buildJsonObject {
            val today = sales.filter { it.day == LocalDate.now() }
            put("today_count", today.size)
            put("today_total", today.sumOf { it.total })
            put("daily", buildJsonArray {
                sales.groupBy { it.day }.toSortedMap().forEach { (d, s) -> add(buildJsonObject { put("d", d.toString()); put("total", s.sumOf { it.total }) }) }
            })
            put("recent", buildJsonArray {
                sales.takeLast(5).reversed().forEach { s -> add(buildJsonObject { put("id", s.id); put("total", s.total); put("method", s.method.name) }) }
            })
        }
        "/api/products" -> buildJsonArray { products.values.forEach { p -> add(buildJsonObject { put("id", p.id); put("name", p.name); put("price", p.price) }) } }
        "/api/clients" -> buildJsonArray {
            clients.forEachIndexed { i, (name, phone) -> add(buildJsonObject { put("id", i + 1); put("name", name); put("phone", phone) }) }
        }
        "/api/payment-methods" -> buildJsonArray { methods.forEach { m -> add(buildJsonObject { put("id", m.id); put("name", m.name); put("is_cash", m.cash) }) } }
        "/api/cash" -> buildJsonObject {
            put("balance", movements.sumOf { it.amount })
            put("movements", buildJsonArray { movements.forEach { m -> add(buildJsonObject { put("id", m.id); put("concept", m.concept); put("amount", m.amount) }) } })
        }
        "/api/profile" -> buildJsonObject { put("name", user.name); put("email", user.email) }
        else -> null
    }

    private fun checkout(session: Session, form: Map<String, String>): JsonObject {
        fun refuse(error: String) = buildJsonObject { put("ok", false); put("error", error) }
        if (form["_csrf"] != session.csrf) return refuse("Token CSRF inválido")
        keys[form["idempotency_key"]]?.let { return buildJsonObject { put("ok", true); put("sale_id", it.id) } }
        val items = mutableMapOf<Long, Double>()
        var i = 0
        while (form.containsKey("items[$i][product_id]")) {
            val id = form.getValue("items[$i][product_id]").toLongOrNull()
            val qty = form["items[$i][qty]"]?.toDoubleOrNull() ?: 0.0
            if (id == null || id !in products) return refuse("Producto no encontrado")
            if (qty <= 0) return refuse("Cantidad inválida")
            items[id] = (items[id] ?: 0.0) + qty
            i++
        }
        if (items.isEmpty()) return refuse("La venta no tiene productos")
        val method = methods.firstOrNull { it.id.toString() == form["payments[0][method_id]"] } ?: return refuse("Método de pago inválido")
        if ((form["payments[0][amount]"]?.toDoubleOrNull() ?: 0.0) < total(items) - 0.005) return refuse("El pago no cubre el total")
        val sale = record(LocalDate.now(), items, method)
        form["idempotency_key"]?.let { keys[it] = sale }
        return buildJsonObject { put("ok", true); put("sale_id", sale.id); put("total", sale.total) }
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        const val PATH = "/VelvoNex/public"
        const val COOKIE = "VNSESSID"
        const val EMAIL = "admin@velvonex.test"
        const val PASSWORD = "rosa123"
    }
}
