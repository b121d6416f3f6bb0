// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (checked).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
