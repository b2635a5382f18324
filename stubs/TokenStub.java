package stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OAuth2 token server: client credentials grant for one client registered at
 * start. The tokens it issued are kept for IecsStub to check.
 */
public class TokenStub {

    /**
     * Tokens stay here for the whole JVM, so the advertised expires_in of 86400 seconds is never
     * enforced, whereas a real OAuth2 server stops accepting a token once it expires.
     */
    static final Set<String> issued = ConcurrentHashMap.newKeySet();

    public static HttpServer start(int port, String clientId, String clientSecret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/token", exchange -> {
            Map<String, String> form = IecsStub.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            int status = 200;
            if ("POST".equals(exchange.getRequestMethod()) && "client_credentials".equals(form.get("grant_type"))
                    && clientId.equals(form.get("client_id")) && clientSecret.equals(form.get("client_secret"))) {
                String token = UUID.randomUUID().toString();
                issued.add(token);
                answer.fluentPut("access_token", token).fluentPut("token_type", "bearer")
                        .fluentPut("expires_in", 86400).fluentPut("scope", form.get("scope"));
            } else {
                status = 401;
                answer.fluentPut("error", "invalid_client").fluentPut("error_description", "Bad client credentials");
            }
            send(exchange, status, answer.toJSONString());
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
