// Stand-in for thin-downloadmanager's DownloadRequest: what to fetch (a URL), where to write it
// (a file path Uri), with what priority and retry policy, and whom to tell.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final Uri uri;
    private Uri destinationUri;
    private Priority priority = Priority.NORMAL;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(5000, 1, 1f);
    private Object downloadContext;
    private DownloadStatusListenerV1 statusListener;
    private int downloadId;
    private volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        if (uri == null) throw new NullPointerException("uri");
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationUri;
    }

    public Priority getPriority() {
        return priority;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    public int getDownloadId() {
        return downloadId;
    }

    void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    /** Stops the download; the partly written file is removed and no further callback comes. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
