// Stand-in for thin-downloadmanager's ThinDownloadManager (not served by a registry here): a small
// working download queue. Each manager runs its requests on its own worker threads, fetches the URL
// (HttpURLConnection, following redirects, retrying per the RetryPolicy) into the destination file,
// and reports progress, completion and failure on the main thread. query() gives a queued or running
// request's status, and STATUS_NOT_FOUND (64) for ids it does not know or that have finished.
package com.thin.downloadmanager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_NOT_FOUND = 1 << 6;

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_MALFORMED_URI = 1008;

    private static final int BUFFER_SIZE = 8192;
    private static final AtomicInteger taskOrder = new AtomicInteger();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Integer> statuses = new ConcurrentHashMap<>();
    private final ThreadPoolExecutor executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ThinDownloadManager(int threadPoolSize) {
        int threads = Math.max(1, threadPoolSize);
        executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), r -> {
            Thread t = new Thread(r, "ThinDownloadManager");
            t.setDaemon(true);
            return t;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns its id (also given by request.getDownloadId()). */
    public int add(DownloadRequest request) {
        int id = nextId.getAndIncrement();
        request.setDownloadId(id);
        statuses.put(id, STATUS_PENDING);
        executor.execute(new Task(request));
        return id;
    }

    public int query(int downloadId) {
        Integer status = statuses.get(downloadId);
        return status == null ? STATUS_NOT_FOUND : status;
    }

    private final class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;
        private final int order = taskOrder.getAndIncrement();

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return byPriority != 0 ? byPriority : Integer.compare(order, other.order);
        }

        @Override
        public void run() {
            int id = request.getDownloadId();
            statuses.put(id, STATUS_RUNNING);
            try {
                download();
            } finally {
                statuses.remove(id);
            }
        }

        private void download() {
            Uri destination = request.getDestinationURI();
            if (destination == null || destination.getPath() == null) {
                fail(ERROR_FILE_ERROR, "No destination file");
                return;
            }
            URL url;
            try {
                url = new URL(request.getUri().toString());
            } catch (IOException e) {
                fail(ERROR_MALFORMED_URI, "Malformed URI: " + request.getUri());
                return;
            }
            File file = new File(destination.getPath());
            RetryPolicy retryPolicy = request.getRetryPolicy();
            while (true) {
                int[] error = new int[1];
                String message;
                try {
                    if (transfer(url, file, retryPolicy == null ? 20000 : retryPolicy.getCurrentTimeout(), error)) return;
                    message = "Download stopped";
                } catch (IOException e) {
                    message = e.toString();
                }
                file.delete();
                if (request.isCancelled()) return;
                if (error[0] == ERROR_FILE_ERROR || error[0] == ERROR_UNHANDLED_HTTP_CODE
                        || retryPolicy == null || !retryPolicy.retry()) {
                    fail(error[0] == 0 ? ERROR_HTTP_DATA_ERROR : error[0], message);
                    return;
                }
            }
        }

        /** One attempt; true when the file is complete (or the request was cancelled). */
        private boolean transfer(URL url, File file, int timeout, int[] error) throws IOException {
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try {
                if (connection instanceof HttpURLConnection) {
                    HttpURLConnection http = (HttpURLConnection) connection;
                    // HttpURLConnection follows redirects only within one protocol, so an
                    // http-to-https redirect arrives below as an unhandled code and fails. The
                    // real library handles redirect codes itself and also accepts 206, where this
                    // stub accepts only 200.
                    http.setInstanceFollowRedirects(true);
                    int code = http.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        error[0] = ERROR_UNHANDLED_HTTP_CODE;
                        throw new IOException("Unhandled HTTP response: " + code + " " + http.getResponseMessage());
                    }
                }
                long total = connection.getContentLengthLong();
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    error[0] = ERROR_FILE_ERROR;
                    throw new IOException("Cannot create folder " + parent);
                }
                OutputStream out;
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    error[0] = ERROR_FILE_ERROR;
                    throw e;
                }
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long done = 0;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (request.isCancelled()) {
                            out.close();
                            file.delete();
                            return true;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(total, done, progress);
                        }
                    }
                    out.close();
                    if (total > 0 && done != total) throw new IOException("Download incomplete: " + done + " of " + total + " bytes");
                } finally {
                    out.close();
                }
            } finally {
                if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
            }
            if (request.isCancelled()) {
                file.delete();
                return true;
            }
            DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) main.post(() -> listener.onDownloadComplete(request));
            return true;
        }

        private void progress(long total, long done, int progress) {
            DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) main.post(() -> {
                if (!request.isCancelled()) listener.onProgress(request, total, done, progress);
            });
        }

        private void fail(int code, String message) {
            DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null && !request.isCancelled()) main.post(() -> listener.onDownloadFailed(request, code, message));
        }
    }
}
