/*
 * execute calls onRequestStarted on the caller's thread, then runs fetch and parseResponse on a
 * shared cached thread pool. A result or any thrown Exception posts either onSuccess or onError to
 * the main looper, always followed by onComplete. fetch URL-encodes the params in insertion order,
 * sends them as a query string or form body, and turns any status of 400 or above into an
 * exception.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiResponse;

/**
 * Base of every server request: collects the params, runs the call over HTTP off the main thread,
 * parses the body with the subclass's parseResponse and answers the listener on the main thread.
 * getMethod() 0 sends the params in the query string (GET), 1 as a form body (POST).
 */
public abstract class ApiCallback {

    /**
     * The listener of a request. Every method has a no-op default, so callers override only what
     * they need.
     */
    public interface ApiCallbackAdapter {
        default void onRequestStarted() {
        }

        default void onSuccess(ApiResponse response, int requestCode) {
        }

        default void onError(ApiError error) {
        }

        default void onComplete() {
        }

        default void reload() {
        }
    }

    /**
     * Shared by all requests. A cached pool starts a thread for each concurrent request and reuses
     * idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final ApiCallbackAdapter listener;
    /**
     * Keeps insertion order, so the query lists params in the order they were added. Adding an
     * existing key again replaces its value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private int requestCode;

    public ApiCallback(Context context, String url, ApiCallbackAdapter listener) {
        this.url = url;
        this.listener = listener;
    }

    public void addParam(String key, String value) {
        // A null value is sent as "key=" and is not dropped.
        params.put(key, value == null ? "" : value);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public abstract ApiResponse parseResponse(String response);

    public abstract void onProgress(int progress);

    public abstract int getMethod();

    public abstract Observable getObservable();

    public void execute() {
        if (listener != null) listener.onRequestStarted();
        EXECUTOR.execute(() -> {
            try {
                // A parse failure lands in the same catch as a network failure and is reported
                // through onError.
                ApiResponse response = parseResponse(fetch());
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onSuccess(response, requestCode);
                        listener.onComplete();
                    }
                });
            } catch (Exception e) {
                // Falls back to toString when the exception has no message, so the error text is
                // never null.
                ApiError error = new ApiError(requestCode, e.getMessage() == null ? e.toString() : e.getMessage());
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onError(error);
                        listener.onComplete();
                    }
                });
            }
        });
    }

    private String fetch() throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (query.length() > 0) query.append('&');
            query.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        boolean post = getMethod() == 1;
        String target = url;
        // Appends with & when the url already has a query, so "x?a=1" plus page 2 becomes
        // "x?a=1&page=2".
        if (!post && query.length() > 0) target += (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            // Allows 15 s to connect and 30 s per read. A timeout throws and is reported through
            // onError.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            // Error statuses are read from the error stream, which can be null, so the body then
            // falls back to empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status >= 400) throw new Exception("HTTP " + status + (body.isEmpty() ? "" : ": " + body));
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            // The whole body is buffered and always decoded as UTF-8, whatever charset the
            // response declares.
            return out.toString("UTF-8");
        }
    }
}
