package com.youzan.mobile.growinganalytics;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** An upload endpoint on 127.0.0.1: answers the given statuses in turn (the last one repeats) and keeps the bodies. */
final class LocalEndpoint implements AutoCloseable {
    final List<String> bodies = new ArrayList<>();
    private final HttpServer server;

    LocalEndpoint(int... statuses) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            int status;
            synchronized (bodies) {
                bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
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
