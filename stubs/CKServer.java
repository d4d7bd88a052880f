// Stand-in for the CK SDK's platform server, which can't be had here. It answers the SDK's gift
// (/game/app/2/0/0) and role (/netpay/role) requests on 127.0.0.1, so the example can run by hand.
// Run: java stubs/CKServer.java PORT CODE=ID:NAME:NUMBER[,ID:NAME:NUMBER...] ...
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CKServer {
    public static void main(String[] args) throws IOException {
        // gift code -> its items as a JSON array
        Map<String, String> codes = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] code = args[i].split("=", 2);
            StringBuilder items = new StringBuilder();
            for (String item : code[1].split(",")) {
                String[] f = item.split(":");
                items.append(items.length() == 0 ? "[" : ",").append("{\"a\":").append(quote(f[0]))
                        .append(",\"b\":").append(quote(f[1])).append(",\"c\":").append(Integer.parseInt(f[2])).append('}');
            }
            codes.put(code[0], items + "]");
        }
        // device + "\n" + code for each code a device has redeemed
        Set<String> redeemed = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/game/app/2/0/0", exchange -> {
            String gift = form(exchange).getOrDefault("gift", "{}");
            String code = field(gift, "d");
            String answer = code.isEmpty() ? result(2001, "no gift code given")
                    : !codes.containsKey(code) ? result(2006, "gift code " + code + " does not exist")
                    : !redeemed.add(field(gift, "c") + "\n" + code) ? result(2005, "gift code " + code + " was already redeemed here")
                    : result(2000, "ok").replaceFirst("}$", ",\"gift\":{\"e\":" + codes.get(code) + "}}");
            System.out.println("gift " + gift + " -> " + answer);
            send(exchange, answer);
        });
        server.createContext("/netpay/role", exchange -> {
            Map<String, String> form = form(exchange);
            System.out.println("role " + form.get("role") + " version " + form.get("version"));
            send(exchange, result(2000, "ok"));
        });
        server.start();
    }

    private static String result(int code, String msg) {
        return "{\"result\":{\"a\":" + code + ",\"b\":" + quote(msg) + "}}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    // a string member of a flat JSON object, "" when it is absent
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, String answer) throws IOException {
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
