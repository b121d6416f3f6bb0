/*
 * Shows ringtone entries as large thumbnail cards and ad entries as native ads in one list,
 * choosing the row type from each entry's nativeAdObject. A card's thumbnail is loaded with Glide
 * from the base URL plus the entry's image path, its pro badge depends on the application's ad
 * flags, and a tap opens ScreenRingOptions, possibly behind an interstitial. Holders size
 * themselves from the activity's screen width, so the activity must be set both when holders are
 * created and when rows are bound.
 */
package app.home.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.screen.ScreenIntermediateDetails;
import com.albelio.football.players.screen.ScreenRingOptions;

import app.binding.ListItemRingtoneIntermediateBinding;
import app.handlers.AdCapableAdapter;
import app.model.Ringtone;
import app.permissions.AppUtils;

import java.util.List;

/**
 * Ringtone thumbnails with native ads mixed in; an entry is an ad when its nativeAdObject is set.
 */
public class IntermediateRingtoneAdapter extends AdCapableAdapter {

    /**
     * Not copied from the caller, so later changes need a notify call.
     */
    private final List<Ringtone> ringtones;
    private Activity activity;

    /**
     * Within this class it is only ever set to null, in clear.
     */
    ScreenIntermediateDetails detailsScreen;

    private boolean enabled;

    int selectedIndex = -1;

    /**
     * The activity is used for Glide, for inflating ad views, for screen sizing and for starting
     * the options screen.
     */
    public IntermediateRingtoneAdapter(Activity context, List<Ringtone> posts) {

        this.ringtones = posts;

        activity = context;

    }

    /**
     * Drops the activity. Binding, creating holders and opening a ringtone all read it, so none of
     * them may run afterwards.
     */
    public void clear() {

        detailsScreen = null;

        activity = null;

    }

    // open the ringtone options screen, through an interstitial when one is due
    private void openRingtone(int position, View view) {

        // isFromCategory is handed on from the card screen's own launch. Only
        // shouldShowInterstitial is checked, and the click count rises only on the direct-start
        // path.
        Intent intent = new Intent(activity, ScreenRingOptions.class);

        intent.putExtra("post", ringtones.get(position));
        // Defaults to false when the card screen's own launch intent lacks the flag.
        intent.putExtra("isFromCategory", activity.getIntent().getBooleanExtra("isFromCategory", false));

        // When an interstitial is due, showInterstitialAd receives the intent, with false as its
        // third argument, instead of the intent being started here.
        if (MyApplicationClass.getInstance().shouldShowInterstitial()) {
            MyApplicationClass.getInstance().showInterstitialAd(activity, intent, false);
        } else {
            MyApplicationClass.getInstance().incrementUserClickCount();
            activity.startActivity(intent);
        }

    }

    /**
     * The image path is appended to the base URL with no folder prefix, matching the URL built in
     * onBindViewHolder.
     */
    public String getImageUrl(int position) {

        // Throws for a position outside the list, like the other position lookups.
        Ringtone ringtone = ringtones.get(position);

        String imageSrc;

        // For a base URL of "b/" and an image path "r/1.jpg" this returns "b/r/1.jpg". No
        // separator is added, so the two parts must join correctly on their own.
        imageSrc = AppUtils.getBaseUrl() + ringtone.getImagePath();

        return imageSrc;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the list can be shown before any data arrives.
        return ringtones != null ? ringtones.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {

        // Entries must be non-null. A non-null nativeAdObject makes the row type 4.
        if (ringtones.get(position).nativeAdObject != null) {
            // 4 and 2 are the only codes produced, and onCreateViewHolder builds a holder for
            // exactly these two.
            return 4;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);

        final Ringtone ringtone = ringtones.get(position);

        if (viewType == 2) {

            final RingtoneItemHolder holder = (RingtoneItemHolder) viewHolder;

            // Shown before each load. Both callbacks hide it, on success and on failure.
            holder.binding.progressBar.setVisibility(View.VISIBLE);

            // This is the same URL that getImageUrl builds for this position. Glide is bound to
            // the activity, keeps the fetched source data in its disk cache and cross-fades the
            // image in.
            String imageSrc = AppUtils.getBaseUrl() + ringtone.getImagePath();

            holder.binding.index.setText(ringtone.getTitle());

            /// POPULATE THUMBNAIL

            Glide.with(activity).load(imageSrc).diskCacheStrategy(DiskCacheStrategy.DATA).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
                // Both callbacks return false, so Glide still puts the loaded image into thumbNail
                // itself once the progress bar is hidden.
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.binding.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.binding.progressBar.setVisibility(View.GONE);

                    return false;
                }
            }).into(holder.binding.thumbNail);

            // The badge shows only when neither isAdFree nor isAdEnabled holds and premium equals
            // "1", case ignored. Every path sets visibility because holders are recycled.
            if (!MyApplicationClass.getInstance().isAdFree() && !MyApplicationClass.getInstance().isAdEnabled()) {

                // A null isPro counts as not pro.
                if (ringtone.getIsPro() != null && ringtone.getIsPro().equalsIgnoreCase("1")) {
                    holder.binding.proIcons.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.proIcons.setVisibility(View.GONE);
                }
            } else {
                holder.binding.proIcons.setVisibility(View.GONE);
            }

            // The click uses the position captured at bind time, so rows must be rebound when
            // entries move.
            holder.binding.thumbNail.setOnClickListener(v -> openRingtone(position, v));

        } else if (viewType == 4) {

            // nativeAdObject must hold a NativeAd. The container is emptied first, so a recycled
            // holder shows only one ad.
            NativeAd nativeAd = (NativeAd) ringtone.nativeAdObject;

            // The holder was made by onCreateViewHolder for type 4, so this cast matches.
            IntermediateRingtoneAdapter.RingtoneAdHolder adHolder = (IntermediateRingtoneAdapter.RingtoneAdHolder) viewHolder;

            // A fresh ad view is inflated on every bind with no parent, so its root takes the
            // container's default layout params when it is added.
            View adView = LayoutInflater.from(activity).inflate(com.albelio.football.players.R.layout.ad_unified_square, null);

            // The inflated layout must hold an adview NativeAdView, or populateNativeAd fails.
            NativeAdView nativeAdView = adView.findViewById(com.albelio.football.players.R.id.adview);

            populateNativeAd(nativeAd, nativeAdView);

            adHolder.adContainer.removeAllViews();

            adHolder.adContainer.addView(adView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        if (viewType == 2) {

            ListItemRingtoneIntermediateBinding itemBinding = ListItemRingtoneIntermediateBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new RingtoneItemHolder(itemBinding);

        } else if (viewType == 4) {

            // The holder finds ad_unit and fl_adplaceholder in this layout, and the square ad view
            // is added to fl_adplaceholder at bind time.
            View adView = LayoutInflater.from(viewGroup.getContext()).inflate(com.albelio.football.players.R.layout.google_native_ad_custom_ringtone, viewGroup, false);

            return new RingtoneAdHolder(adView);

        }

        // Never reached with this adapter's own types, since getItemViewType returns only 2 or 4.
        return null;
    }

    public class RingtoneItemHolder extends RecyclerView.ViewHolder {

        ListItemRingtoneIntermediateBinding binding;

        public RingtoneItemHolder(ListItemRingtoneIntermediateBinding binding) {
            super(binding.getRootView());

            this.binding = binding;

            // Width is the screen width less 20 dp per side. The height adds 500 raw pixels, which
            // do not scale with density. At 1080 px and density 3 this gives 960 wide and 1460
            // tall.
            float densityMultiplier = activity.getResources().getDisplayMetrics().density;
            float h = 20 * densityMultiplier;

            int width = (int) (AppUtils.getScreenWidth(activity) - 2 * h);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width + 500);

            // mainPhotoLayout is given RelativeLayout params, which replace whatever size the
            // layout file set.
            this.binding.mainPhotoLayout.setLayoutParams(params);
        }
    }

    private class RingtoneAdHolder extends RecyclerView.ViewHolder {

        /**
         * This is the holder's own field, because it does not extend
         * AdCapableAdapter.AdViewHolder, though both look up fl_adplaceholder.
         */
        FrameLayout adContainer;
        LinearLayout adUnit;

        RingtoneAdHolder(View adView) {
            super(adView);
            adUnit = adView.findViewById(com.albelio.football.players.R.id.ad_unit);
            adContainer = adView.findViewById(com.albelio.football.players.R.id.fl_adplaceholder);

            // This uses the same size as a ringtone cell, so an ad takes the same space as a
            // ringtone.
            float densityMultiplier = activity.getResources().getDisplayMetrics().density;
            float h = 20 * densityMultiplier;

            int width = (int) (AppUtils.getScreenWidth(activity) - 2 * h);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width + 500);
            // Sizing ad_unit rather than the container makes the whole ad cell match a ringtone
            // card.
            adUnit.setLayoutParams(params);
        }

    }
}
