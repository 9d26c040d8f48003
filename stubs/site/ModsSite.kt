/*
 * Stand-in for the mods site, which can't be had here; for runs and tests only. On 127.0.0.1 it
 * serves the WordPress posts endpoint (.../posts with include, orderby=include and per_page) from
 * stubs/site/posts.json, where "{site}" stands for its own address, and the files of
 * stubs/site/uploads under /uploads/. While it is started, https requests made through
 * java.net.URL go to the host and port that the system property mods.site names: its own.
 */
package site

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLStreamHandler
import java.util.concurrent.Executors

object ModsSite {
    private val folder = File("stubs/site")
    private var server: HttpServer? = null

    /** Starts the site on a free port and routes https to it; returns its address. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.executor = Executors.newFixedThreadPool(4)
        server.start()
        this.server = server
        if (System.getProperty("mods.site") == null) {
            URL.setURLStreamHandlerFactory { protocol -> if (protocol == "https") HttpsToSite else null }
        }
        System.setProperty("mods.site", "127.0.0.1:${server.address.port}")
        return address()
    }

    /** Stops the site; https requests then find no server. */
    fun stop() {
        server?.stop(0)
        server = null
    }

    fun address() = "http://" + System.getProperty("mods.site")

    private fun respond(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val file = File(folder, "uploads/" + path.substringAfterLast('/'))
        when {
            // Any path that ends in /posts is served, not only the WordPress REST route.
            path.endsWith("/posts") -> {
                val body = posts(exchange.requestURI.rawQuery).toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
                // No X-WP-Total or X-WP-TotalPages headers are sent, unlike WordPress.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            path.startsWith("/uploads/") && file.isFile -> {
                exchange.sendResponseHeaders(200, file.length())
                // sent in slices, as over a slow network, so that a download takes a moment
                file.inputStream().use { input ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        exchange.responseBody.write(buffer, 0, read)
                        exchange.responseBody.flush()
                        Thread.sleep(40)
                    }
                }
            }
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    /**
     * Unlike WordPress, which orders posts by date and caps per_page at 100, this keeps the file's
     * order unless orderby=include is given. It also accepts any per_page and ignores every other
     * parameter.
     */
    private fun posts(query: String?): String {
        val params = query.orEmpty().split('&').associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        val text = File(folder, "posts.json").readText().replace("{site}", address())
        var posts = JsonParser.parseString(text).asJsonArray.map { it.asJsonObject }
        val include = params["include"]?.split(',')?.map { it.trim().toInt() }
        if (include != null) {
            posts = posts.filter { it["id"].asInt in include }
            if (params["orderby"] == "include") posts = posts.sortedBy { include.indexOf(it["id"].asInt) }
        }
        val page = JsonArray()
        posts.take(params["per_page"]?.toInt() ?: 10).forEach(page::add)
        return page.toString()
    }

    private object HttpsToSite : URLStreamHandler() {
        override fun openConnection(url: URL) = URL(address() + url.file).openConnection()
    }
}
