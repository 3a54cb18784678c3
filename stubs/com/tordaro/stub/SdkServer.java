package com.tordaro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tordaro.sdk.net.utilss.MD5;
import com.tordaro.sdk.utils.JsonUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in for the SDK's server (127.0.0.1, a free port): keeps each form and answers from it. Heart: a notice for
 * fcm 1. Event: ret 1 if signed. Check: report 0 for a refused user or order, money ext_1's x 100 (fen).
 */
public class SdkServer {
    public static final String NOTICE = "Anti-addiction: play time is limited.";
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    public final Set<String> refused = new CopyOnWriteArraySet<>();
    private final String appId;
    private final HttpServer server;

    public SdkServer(String appId) throws IOException {
        this.appId = appId;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> got(String path) {
        return received.stream().filter(form -> path.equals(form.get("path"))).collect(Collectors.toList());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String path = exchange.getRequestURI().getPath();
        form.put("path", path);
        received.add(form);
        byte[] answer = answer(path, form).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(String path, Map<String, String> form) {
        if (path.equals("/sdk/heart")) {
            return "1".equals(form.get("fcm")) ? "{\"ret\":1,\"notice\":\"" + NOTICE + "\"}" : "{\"ret\":1}";
        } else if (path.equals("/sdk/event")) {
            return "{\"ret\":" + (MD5.getMD5String("buer#" + appId + form.get("time")).equals(form.get("sign")) ? 1 : 0) + "}";
        } else if (path.equals("/media/check")) {
            Map<String, Object> ext = JsonUtils.fromJson(form.getOrDefault("ext_1", "{}"), Map.class);
            boolean report = !refused.contains(form.get("user_name")) && !refused.contains(ext.get("order_id"));
            double money = Double.parseDouble("" + ext.getOrDefault("money", 0)) * 100;
            return "{\"ret\":1,\"info\":{\"report\":" + (report ? 1 : 0) + ",\"money\":" + money + "}}";
        }
        return path.equals("/media/report") ? "{\"ret\":1}" : "no such path";
    }
}
