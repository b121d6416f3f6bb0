// Stand-in for thin-downloadmanager's RetryPolicy: the timeout of one attempt and whether to try again.
package com.thin.downloadmanager;

public interface RetryPolicy {
    /** Connect and read timeout of the next attempt, in milliseconds. */
    int getCurrentTimeout();

    /** Counts a failed attempt; true when another attempt may be made. */
    boolean retry();
}
