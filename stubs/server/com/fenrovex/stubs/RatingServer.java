/*
 * Small working replacement for the exercise rating server, which cannot be had here. It serves
 * on loopback only:
 *   GET {root}/saveExerciseScore/?exerciseID={id}&score={n}&userID={user}&appVersion={version}
 *     -> records the score of that user for that exercise (a later score replaces it), "OK";
 *        400 when a value is missing or not a number.
 *   GET {root}/scores -> what it holds, one "exerciseID userID score" line each.
 */
package com.fenrovex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class RatingServer {

    private final HttpServer server;
    /** exercise ID, then user ID, then score */
    private final Map<Integer, Map<String, Integer>> scores = new LinkedHashMap<Integer, Map<String, Integer>>();

    public RatingServer(int port, String root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(root + "/saveExerciseScore", this::save);
        server.createContext(root + "/scores", this::report);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The score the user gave the exercise, or null. */
    public synchronized Integer score(int exerciseId, String userId) {
        Map<String, Integer> users = scores.get(exerciseId);
        return users == null ? null : users.get(userId);
    }

    private void save(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try {
            int exerciseId = Integer.parseInt(query.get("exerciseID"));
            int score = Integer.parseInt(query.get("score"));
            String userId = query.get("userID");
            if (userId == null || userId.isEmpty() || query.get("appVersion") == null) {
                throw new NumberFormatException("missing value");
            }
            synchronized (this) {
                Map<String, Integer> users = scores.get(exerciseId);
                if (users == null) {
                    users = new LinkedHashMap<String, Integer>();
                    scores.put(exerciseId, users);
                }
                users.put(userId, score);
            }
            answer(exchange, 200, "OK");
        } catch (NumberFormatException e) {
            answer(exchange, 400, "bad request");
        }
    }

    private synchronized void report(HttpExchange exchange) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<Integer, Map<String, Integer>> exercise : scores.entrySet()) {
            for (Map.Entry<String, Integer> user : exercise.getValue().entrySet()) {
                body.append(exercise.getKey()).append(' ').append(user.getKey()).append(' ').append(user.getValue()).append('\n');
            }
        }
        answer(exchange, 200, body.toString());
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
