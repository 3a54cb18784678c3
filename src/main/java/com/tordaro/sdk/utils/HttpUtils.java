/*
 * Sends form-encoded POSTs over HttpURLConnection. A PostRequest collects the url and ordered
 * fields, and executeSync writes them and passes the whole response body to onResponse, or an
 * IOException to onFailure. execute does the same on a new thread. build returns the same object.
 */
package com.tordaro.sdk.utils;

import com.tordaro.sdk.net.http.Callback;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public PostRequest post() {
        return new PostRequest();
    }

    public static class PostRequest {
        private String url;
        /**
         * Fields are sent in the order they were added; re-adding a key replaces its value but
         * keeps its first position.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostRequest url(String url) {
            this.url = url;
            return this;
        }

        /** A null value is left out. */
        public PostRequest addParams(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        public PostRequest build() {
            return this;
        }

        public void execute(Callback<?> callback) {
            // The url serves as the callback's request tag.
            new Thread(() -> executeSync(callback, url)).start();
        }

        public void executeSync(Callback<?> callback, String tag) {
            String body;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // e.g. fields a="x y" and b="&" give the body a=x+y&b=%26.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body becomes "".
                try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    body = in.hasNext() ? in.next() : "";
                }
            } catch (IOException e) {
                callback.onFailure(e, tag);
                return;
            }
            callback.onResponse(body, tag);
        }
    }
}
