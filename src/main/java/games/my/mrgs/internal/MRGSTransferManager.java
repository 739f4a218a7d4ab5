/*
 * Runs each request's HTTP POST on one background thread and posts the outcome back to the main
 * looper. The query string comes from the request's GET map and a JSON body from its POST map. On
 * the main looper, every delegate registered under the request's "action" value gets either
 * uploadFinished with the response text or uploadFailed with the error message. The delegate map
 * is read at delivery time, so a delegate added after an answer is delivered misses that answer.
 * Requests run one at a time, in the order send was called.
 */
package games.my.mrgs.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends requests to the backend off the main thread and hands each answer, on the main looper, to
 * the delegates of the request's action.
 */
public final class MRGSTransferManager {
    public interface MRGSTransferManagerDelegate {
        void uploadFinished(String response, MRGSMap requestParams);

        void uploadFailed(MRGSMap responseMap, String errorText, MRGSMap requestParams);
    }

    /**
     * Keyed by action. Each list is a CopyOnWriteArrayList, so addDelegate can run while deliver
     * iterates the same list without a ConcurrentModificationException.
     */
    private final Map<String, List<MRGSTransferManagerDelegate>> delegates = new ConcurrentHashMap<>();
    /**
     * A single worker thread sends and answers requests strictly in submission order, so a slow
     * request delays every request queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Both outcomes are delivered through this handler, so delegates never run on the worker
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String serverUrl;

    MRGSTransferManager(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    void addDelegate(@NonNull String action, @NonNull MRGSTransferManagerDelegate delegate) {
        // computeIfAbsent creates an action's list atomically on first use. Adding the same
        // delegate twice makes it run twice for each answer.
        delegates.computeIfAbsent(action, key -> new CopyOnWriteArrayList<>()).add(delegate);
    }

    /**
     * @param request {"params": {"GET": {"action": ...}, "POST": {...}}, "SENDING_PARAMS": {...}}
     */
    public void send(@NonNull final MRGSMap request) {
        // Every exception from post, including the missing-address and non-200 cases, becomes a
        // failure delivery instead of ending the worker thread.
        executor.execute(() -> {
            try {
                final String response = post(request);
                mainHandler.post(() -> deliver(request, response, null));
            } catch (Exception e) {
                mainHandler.post(() -> deliver(request, null, e));
            }
        });
    }

    private String post(MRGSMap request) throws Exception {
        // This check runs on the worker thread, so a null address reaches the delegates as an
        // ordinary uploadFailed with this message.
        if (serverUrl == null) {
            throw new IllegalStateException("no server address");
        }
        // The '?' is always appended and each pair ends in '&'. GET {action: "config"} gives
        // serverUrl?action=config&, and a request with no GET map gives serverUrl? alone.
        StringBuilder url = new StringBuilder(serverUrl).append('?');
        Object get = request.getFromPath("params", "GET");
        if (get instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) get).entrySet()) {
                url.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
            }
        }
        Object post = request.getFromPath("params", "POST");
        // A missing or non-map POST still sends the body {}.
        byte[] body = (post instanceof Map ? new JSONObject((Map<?, ?>) post) : new JSONObject()).toString()
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            // setDoOutput makes HttpURLConnection send the body as a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Writing and closing the body sends the request; getResponseCode below then waits for
            // the answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Any status but 200, including other 2xx codes, becomes a failure whose message is
            // "HTTP <code>".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs after a successful read and after every exception thrown once the connection is
            // open.
            connection.disconnect();
        }
    }

    private void deliver(MRGSMap request, String response, Exception error) {
        // The action is read again from the request. A request without one is looked up under the
        // string "null", because String.valueOf of a null Object gives that text.
        Object action = request.getFromPath("params", "GET", "action");
        if (error != null) {
            MRGSLog.error("MRGSTransferManager " + action + " failed: " + error);
        }
        for (MRGSTransferManagerDelegate delegate
                : delegates.getOrDefault(String.valueOf(action), Collections.emptyList())) {
            if (error == null) {
                delegate.uploadFinished(response, request);
            } else {
                // On failure no answer map exists, so the request itself is passed as both
                // responseMap and requestParams.
                delegate.uploadFailed(request, error.getMessage(), request);
            }
        }
    }
}
