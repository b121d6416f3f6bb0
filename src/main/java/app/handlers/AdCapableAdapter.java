/*
 * Subclasses decide which rows are ads and inflate the ad layout themselves. This class only
 * supplies the shared way to fill a NativeAdView and a holder that finds its ad container.
 */
package app.handlers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.football.players.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Base of the list adapters that mix native ad rows into their items. An ad row is an AdViewHolder
 * whose container receives a NativeAdView filled by populateNativeAd.
 */
public abstract class AdCapableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Puts the ad's texts into the views of the ad layout and hands the ad to its view.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // The ad layout must contain ad_headline, ad_body and ad_call_to_action, or the setText
        // calls below throw.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // Called after the asset views are registered, so the ad view knows which children to
        // track for clicks.
        adView.setNativeAd(nativeAd);
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            // Null when the item layout has no fl_adplaceholder.
            adContainer = itemView.findViewById(R.id.fl_adplaceholder);
        }
    }
}
