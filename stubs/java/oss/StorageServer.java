// Stand-in for the OSS storage server: keeps PUT bodies in memory under their path and serves them back on GET.
package oss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds each PUT body in memory under its request path and returns it for any other method; a
 * DELETE here returns the object and keeps it, unlike OSS, which removes it.
 */
public class StorageServer {
    private final Map<String, byte[]> mObjects = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    private StorageServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts a server on 127.0.0.1:port. */
    public static StorageServer start(int port) {
        try {
            return new StorageServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getResponseHeaders().set("Connection", "close");
        if ("PUT".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            mObjects.put(path, body.toByteArray());
            exchange.sendResponseHeaders(200, -1);
        } else if (mObjects.containsKey(path)) {
            byte[] object = mObjects.get(path);
            exchange.sendResponseHeaders(200, object.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(object);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
