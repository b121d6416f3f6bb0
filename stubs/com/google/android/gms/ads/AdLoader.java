// Stand-in for Google Mobile Ads' AdLoader: loads native ads. On the main looper, a load with an ad
// unit id hands a plain NativeAd (words only) to the native-ad listener, then reports onAdLoaded;
// a load without one reports a failure.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    private AdLoader(String adUnitId, AdListener adListener, NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * The request is ignored, and every call hands over the same fixed words rather than an ad
     * fetched for it.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (adListener != null)
                    adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: missing ad unit id", MobileAds.ERROR_DOMAIN));
                return;
            }
            if (nativeAdListener != null)
                nativeAdListener.onNativeAdLoaded(new NativeAd("Sponsored ad", "This row is an ad.", "Open ad"));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        /**
         * The options are ignored here; the library applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, adListener, nativeAdListener);
        }
    }
}
