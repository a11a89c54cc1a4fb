/*
 * Small working replacement for the app's deprecation server and for the web page that the
 * connectivity check fetches, which cannot be had here. It serves on loopback only:
 *   GET /deprecation/android/{appName}/{appVersion}/{countryCode}?_format=json
 *     -> {"status": "block" | "warning" | "ok"}, from the versions its data file lists for the
 *        app ("ok" for a version it does not list); 404 for an app it does not know.
 *   GET / (any other path) -> 200, the connectivity check's answer.
 */
package com.fenrovex.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

public class DeprecationServer {

    /** The data file: app name, then status, then the versions that have it. */
    public static final File DATA = new File("stubs/server/deprecation.json");

    private final Map<String, Map<String, List<String>>> apps;
    private final HttpServer server;

    public DeprecationServer(int port, File data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            apps = new Gson().fromJson(reader, new TypeToken<Map<String, Map<String, List<String>>>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/deprecation/android/", this::deprecation);
        server.createContext("/", exchange -> answer(exchange, 200, "text/html", "<html><body>online</body></html>"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The status of that version of that app. */
    String status(String appName, String appVersion) {
        Map<String, List<String>> versions = apps.get(appName);
        if (versions == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : versions.entrySet()) {
            if (entry.getValue().contains(appVersion)) {
                return entry.getKey();
            }
        }
        return "ok";
    }

    private void deprecation(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/deprecation/android/".length()).split("/");
        String query = exchange.getRequestURI().getQuery();
        if (!"GET".equals(exchange.getRequestMethod()) || parts.length != 3 || query == null
                || !query.contains("_format=json")) {
            answer(exchange, 400, "text/plain", "bad request");
            return;
        }
        String status = status(parts[0], parts[1]);
        if (status == null) {
            answer(exchange, 404, "text/plain", "unknown app");
        } else {
            answer(exchange, 200, "application/json", new Gson().toJson(Map.of("status", status)));
        }
    }

    private static void answer(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
