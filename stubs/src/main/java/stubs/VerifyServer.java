/* Stand-in for the login verify server, a sign-in service with no host here. It takes the
 * VerifyToken JSON that NaNoSDK posts and answers 200 with the user id and a fresh token when
 * userId and accessToken are present and the extraData names a gameId; otherwise 403. */
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VerifyServer {
    private final HttpServer server;

    public VerifyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/verify", this::verify);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void verify(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            JsonObject token = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String userId = token.get("userId").getAsString();
            boolean valid = !userId.isEmpty() && !token.get("accessToken").getAsString().isEmpty()
                    && JsonParser.parseString(token.get("extraData").getAsString()).getAsJsonObject().has("gameId");
            if (valid) {
                answer.addProperty("userId", userId);
                answer.addProperty("token", UUID.randomUUID().toString());
            }
        } catch (RuntimeException e) {
            // A missing field or bad JSON is refused like an invalid token.
        }
        boolean verified = answer.has("token");
        System.out.println("[verify server] " + (verified ? "verified " + answer : "refused"));
        if (!verified) {
            answer.addProperty("msg", "refused");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(verified ? 200 : 403, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
