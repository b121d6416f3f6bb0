// Stand-in for thin-downloadmanager's DefaultRetryPolicy: up to maxRetries further attempts, each
// with its timeout grown by the backoff multiplier.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxNumRetries;
    private final float backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this.currentTimeoutMs = initialTimeoutMs;
        this.maxNumRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public synchronized int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    @Override
    public synchronized boolean retry() {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        return currentRetryCount <= maxNumRetries;
    }
}
