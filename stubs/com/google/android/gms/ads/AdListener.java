// Stand-in for Google Mobile Ads' AdListener: load events of banners and native ad loaders.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
