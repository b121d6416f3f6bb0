// Stand-in for Google Mobile Ads' InitializationStatus: the result handed to the init listener.
package com.google.android.gms.ads.initialization;

/**
 * Carries nothing here; in the library this is an interface that reports each adapter's status.
 */
public class InitializationStatus {
}
