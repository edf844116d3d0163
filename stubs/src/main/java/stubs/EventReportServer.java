/* Stand-in for the ZY event report server, which has no host here. It takes the batches that
 * com.zy.event's ApiHandler posts, checks each sign against the project key it was started with,
 * answers 200 when it matches and 403 when not, and keeps and prints each accepted JSON line. */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventReportServer {
    private final HttpServer server;
    private final String projectKey;
    private final List<String> lines = new CopyOnWriteArrayList<>();

    public EventReportServer(int port, String projectKey) throws IOException {
        this.projectKey = projectKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/event/report", this::report);
        server.start();
    }

    /** The URL to give ApiHandler through the zy.event.report_url system property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/event/report";
    }

    /** Every accepted line so far, in the order received. */
    public List<String> lines() {
        return lines;
    }

    public void stop() {
        server.stop(0);
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String sign = md5(query.get("project_id") + " " + query.get("time") + " " + body + " " + projectKey);
        boolean accepted = "POST".equals(exchange.getRequestMethod()) && sign.equals(query.get("sign"));
        if (accepted) {
            // A trailing newline would show as an empty last line.
            for (String line : body.split("\n", -1)) {
                lines.add(line);
                System.out.println("[event server] " + query.get("project_id") + " " + line);
            }
        }
        byte[] answer = (accepted ? "{\"code\":0}" : "{\"code\":1,\"msg\":\"bad sign\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(accepted ? 200 : 403, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
