/*
 * Stand-in for the app's backend, the server at the string resource app_base_url: a small JSON server
 * on this machine that keeps in memory, per phone number, the conversions and payouts it is sent.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private final HttpServer server;
    private final Map<String, List<JSONObject>> conversions = new HashMap<>();
    private final Map<String, List<JSONObject>> payouts = new HashMap<>();

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        int status = 200;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String phone = request.optString("phoneNumber");
            String now = LocalDateTime.now().toString();
            switch (exchange.getRequestURI().getPath()) {
                case "/savePay":
                    boolean saved = !phone.isEmpty() && !request.optString("purchasedToken").isEmpty();
                    if (saved) {
                        listOf(conversions, phone).add(entry(request.getString("amount"), now, "Pending"));
                    }
                    reply.put("success", saved);
                    break;
                case "/sendPayoutRequest":
                    for (JSONObject conversion : listOf(conversions, phone)) {
                        if (conversion.getString("remarks").equals("Pending")) {
                            conversion.put("remarks", "Payout requested");
                            listOf(payouts, phone).add(entry(conversion.getString("amount"), now, request.getString("payoutOption")));
                        }
                    }
                    reply.put("success", true);
                    break;
                case "/getPaymentDetail":
                    reply.put("message", new JSONArray(listOf(conversions, phone)));
                    break;
                case "/getPayoutDetail":
                    reply.put("message", new JSONArray(listOf(payouts, phone)));
                    break;
                default:
                    status = 404;
            }
        } catch (JSONException e) {
            status = 400;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static List<JSONObject> listOf(Map<String, List<JSONObject>> lists, String phone) {
        return lists.computeIfAbsent(phone, key -> new ArrayList<>());
    }

    private static JSONObject entry(String amount, String date, String remarks) throws JSONException {
        return new JSONObject().put("amount", amount).put("conversion_date", date).put("remarks", remarks);
    }
}
