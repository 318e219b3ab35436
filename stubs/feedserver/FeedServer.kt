// Stand-in for the feed server behind Constant.BASE_URL: serves the feed file it is given at /feed
// on 127.0.0.1, as the app's Api asks for it.
package feedserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object FeedServer {

    fun start(feed: File, port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/feed") { exchange ->
            val body = feed.readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }
}
