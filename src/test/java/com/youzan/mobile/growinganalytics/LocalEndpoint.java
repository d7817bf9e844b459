/*
 * A throwaway HTTP server on a system-chosen loopback port for upload tests. A test builds it with
 * a script of statuses, points the client at url(), reads bodies afterwards, and close() stops it
 * without waiting.
 */
package com.youzan.mobile.growinganalytics;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/** An upload endpoint on 127.0.0.1: answers the given statuses in turn (the last one repeats) and keeps the bodies, decoded as their Content-Encoding says. */
final class LocalEndpoint implements AutoCloseable {
    final List<String> bodies = new ArrayList<>();
    private final HttpServer server;

    LocalEndpoint(int... statuses) throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back after binding.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            int status;
            // Appending the body and picking the status under one lock gives each concurrent
            // request its own count.
            synchronized (bodies) {
                InputStream body = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) body = new GZIPInputStream(body);
                bodies.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
                // The count indexes the statuses, clamped to the last one: with 500, 200 the first
                // request gets 500 and every later one gets 200.
                status = statuses[Math.min(bodies.size(), statuses.length) - 1];
            }
            byte[] reply = ("status " + status).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
        });
        server.start();
    }

    String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/track"; }

    @Override public void close() { server.stop(0); }
}
