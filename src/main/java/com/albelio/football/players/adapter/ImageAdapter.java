/*
 * Lists image URLs in a RecyclerView and mixes in native ad rows. getItemViewType marks any entry
 * containing "FBAds" as type 1 and every other entry as type 2. onCreateViewHolder inflates the ad
 * layout or the image row to match, and onBindViewHolder fills it. Image rows load their URL
 * through e_2 and play an entry animation whose direction comes from lastPosition. Every ad row is
 * filled from the single nativeAd field, so all "FBAds" slots show the same ad.
 */
package com.albelio.football.players.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.e_2;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.albelio.football.players.R;
import com.albelio.football.players.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds real image URLs plus marker strings containing "FBAds" that reserve ad slots; the list
     * size is the row count.
     */
    List<String> urls;

    /**
     * Position of the last bound image row; starting at -1 makes the first bind count as moving
     * down the list.
     */
    int lastPosition = -1;
    Activity activity;
    ItemClickListener clickListener;
    /**
     * Shared by all ad rows and read at each bind, so a value assigned later is used by ad rows
     * bound after that.
     */
    public com.facebook.ads.o nativeAd = null;
    public ImageAdapter(Activity activity, List<String> urls, com.facebook.ads.o nativeAd, ItemClickListener clickListener) {
        this.activity = activity;
        this.urls = urls;
        this.clickListener = clickListener;
        this.nativeAd = nativeAd;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                BannerAdHolder bannerAdHolder = (BannerAdHolder) holder;
                // If nativeAd is null or its i() returns false, bindAd is skipped and the row
                // keeps whatever its layout or an earlier bind left visible.
                if (nativeAd != null && nativeAd.i()){
                    bannerAdHolder.bindAd(nativeAd);
                }break;
            case 2:
                ImageHolder imageHolder = (ImageHolder) holder;
                // The rewritten string is stored back into urls, so later binds of this position
                // find no "Ronaldo" and skip the replacement.
                if (urls.get(position).contains("Ronaldo")) {
                    urls.set(position,urls.get(position).replaceAll("Ronaldo", "ronaldo"));
                }
                e_2.a(activity).a(urls.get(position)).a(R.drawable.icon_place_holder).a(imageHolder.imageView);
                // Example: binding position 5 after 4 picks up_from_bottom, while binding 3 after
                // 5 picks down_from_top.
                Animation animation = AnimationUtils.loadAnimation(activity, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
                imageHolder.itemView.startAnimation(animation);
                lastPosition = position;
                break;
        }
    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
    }

    /**
     * Only swaps the reference and makes no notify call, so rows change only when the caller
     * notifies the adapter.
     */
    public void setUrls(List<String> urls) {
        this.urls =  urls;
    }

    @Override
    public int getItemViewType(int position) {
        // This is a substring test, so a URL with "FBAds" anywhere in it becomes an ad row.
        if (urls.get(position).contains("FBAds")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets an ImageHolder, which covers both values getItemViewType
        // returns.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_app, parent, false);
            return new BannerAdHolder(v);
        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_liked_me_fragment, parent, false);
            return new ImageHolder(v);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // d() is read at click time, not when the holder is created, because
                    // RecyclerView reuses holders for different positions.
                    clickListener.onItemClick(itemView, ImageHolder.this.d());
                }
            });
        }

    }

    public class BannerAdHolder extends RecyclerView.ViewHolder {

        LinearLayout adViewLayout, nativeAdLayout, adChoicesContainer;
        AdIconView adIconView;
        View emptyView;
        TextView adTitle;
        MediaView mediaView;
        TextView socialContext;
        TextView adBody;
        Button callToAction;
        /**
         * Looks up all ad views once, so that bindAd only sets their content.
         */
        BannerAdHolder(View itemView) {
            super(itemView);
            adViewLayout = (LinearLayout) itemView.findViewById(R.id.adViewLayout);
            emptyView = itemView.findViewById(R.id.emptyView);
            nativeAdLayout = (LinearLayout) itemView.findViewById(R.id.native_ad_layout);
            adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
            adIconView = (AdIconView) itemView.findViewById(R.id.native_ad_icon);
            adTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
            mediaView = (com.facebook.ads.MediaView) itemView.findViewById(R.id.native_ad_media);
            socialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            adBody = (TextView) itemView.findViewById(R.id.native_ad_body);
            callToAction = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
        }

        /**
         * A null ad shows emptyView and hides adViewLayout. Otherwise it shows the layout, sets
         * the title, social context, body and button texts from the ad, rebuilds the b_2 view, and
         * passes the views to the ad's two a(...) calls.
         */
        public void bindAd(com.facebook.ads.o nativeAdNew) {
            if (nativeAdNew==null) {
                emptyView.setVisibility(View.VISIBLE);
                adViewLayout.setVisibility(View.GONE);
            }else {
                adViewLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adTitle.setText(nativeAdNew.l());

                socialContext.setText(nativeAdNew.o());
                adBody.setText(nativeAdNew.m());

                callToAction.setText(nativeAdNew.n());

                nativeAdNew.j();

                // Cleared first so that a recycled holder does not stack another b_2 view on each
                // bind.
                adChoicesContainer.removeAllViews();
                com.facebook.ads.b_2 adChoicesView = new com.facebook.ads.b_2(activity, nativeAdNew, true);
                adChoicesContainer.addView(adChoicesView);

                // The title and the button are the only views put in the list arguments of both
                // a(...) calls below.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(callToAction);

                nativeAdNew.a(adChoicesContainer, mediaView, clickableViews);

                nativeAdNew.a(nativeAdLayout,
                        mediaView,
                        adIconView,
                        Arrays.asList(adTitle, callToAction));
            }

        }
    }

}
