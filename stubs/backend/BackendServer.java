// Stand-in for the SDK's backend server: a JDK HTTP server on loopback that answers each action
// from what the request carried. Receipt checks answer unpaid unless markPaid was called for them.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {
    private final HttpServer server;
    private final Set<String> paidTransactions = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> lastRequests = new ConcurrentHashMap<>();
    private volatile JSONObject config = new JSONObject();

    /** Starts on a free loopback port. */
    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", this::handle);
        server.start();
    }

    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/api";
    }

    /** The answer to the "config" action. */
    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void markPaid(String transactionId) {
        paidTransactions.add(transactionId);
    }

    /** The POST params of the last request for action, or null. */
    public JSONObject lastRequest(String action) {
        return lastRequests.get(action);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("action")) {
                action = URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        byte[] answer;
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject post = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            lastRequests.put(action, post);
            answer = answer(action, post).put("action", action).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private JSONObject answer(String action, JSONObject post) throws JSONException {
        switch (action) {
            case "config":
                return new JSONObject().put("config", config);
            case "BankCheckReceipt":
            case "payments_android_add":
                String transactionId = post.optString("transactionId");
                if (!paidTransactions.contains(transactionId)) {
                    return new JSONObject().put("errorText", "purchase " + transactionId + " is not paid");
                }
                return new JSONObject(post.toString());
            default:
                return new JSONObject(post.toString());
        }
    }
}
