// Stand-in for Google Play services' ProviderInstaller: there is no Play services security provider
// here, so the platform's own provider stays in use and installIfNeeded() does nothing.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {
    private ProviderInstaller() {
    }

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        // Only checks the context; the real call installs Play services' security provider.
        if (context == null) throw new IllegalArgumentException("Context must not be null");
    }
}
