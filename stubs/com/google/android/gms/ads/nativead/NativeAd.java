// Stand-in for Google Mobile Ads' NativeAd. The AdLoader stand-in serves no native ads, so none is
// ever made; the type is here for the code that stores and binds them.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
