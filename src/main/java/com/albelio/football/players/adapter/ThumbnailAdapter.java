/*
 * Shows a list of image URLs as thumbnails, with native ad rows for entries containing "FBAds".
 * getItemViewType returns 1 for those entries and 2 for all others, and onCreateViewHolder
 * inflates native_ad_layout_app or row_liked_me_fragment to match. onBindViewHolder either fills a
 * NativeAdHolder from the shared nativeAd or loads the URL into a PhotoHolder's ImageView through
 * e_2. PhotoHolder clicks report the row view and its d() value to the ItemClickListener.
 */
package com.albelio.football.players.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null; each entry serves both as the type marker and as the address that is
     * loaded.
     */
    List<String> urls;
    Activity activity;
    /**
     * Public and read at each ad bind, so a value assigned after construction reaches ad rows
     * bound later.
     */
    public com.facebook.ads.o nativeAd = null;
    ItemClickListener clickListener;
    public ThumbnailAdapter(Activity activity, List<String> urls, com.facebook.ads.o nativeAd, ItemClickListener clickListener) {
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
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                // With a null ad, or one whose i() is false, the row is not bound and keeps its
                // earlier content.
                if (nativeAd != null && nativeAd.i()){
                    nativeAdHolder.bindAd(nativeAd);
                }break;
            case 2:
                PhotoHolder photoHolder = (PhotoHolder) holder;
                // The URL is passed unchanged; this adapter neither rewrites names nor animates
                // rows.
                e_2.a(activity).a(urls.get(position)).a(R.drawable.icon_place_holder).d().a(com.a.a.d.b.b_2.ALL).a(photoHolder.imageView);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A substring test: any URL containing "FBAds" becomes an ad row.
        if (urls.get(position).contains("FBAds")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 gets the ad layout; every other type gets a PhotoHolder.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout_app, parent, false);
            return new NativeAdHolder(v);
        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_liked_me_fragment, parent, false);
            return new PhotoHolder(v);
        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {

        LinearLayout adViewLayout, nativeAdLayout, adChoicesContainer;
        AdIconView adIconView;
        View emptyView;
        TextView adTitle;
        MediaView mediaView;
        TextView socialContext;
        TextView adBody;
        Button callToAction;

        /**
         * Finds every ad view once, so that binds only set content.
         */
        NativeAdHolder(View itemView) {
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
         * A null ad shows emptyView and hides adViewLayout. Otherwise it shows the layout, copies
         * the ad's texts, replaces the b_2 view and passes the views to the two a(...) calls.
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

                // Emptied first so that a reused holder does not gain an extra b_2 view on each
                // bind.
                adChoicesContainer.removeAllViews();
                com.facebook.ads.b_2 adChoicesView = new com.facebook.ads.b_2(activity, nativeAdNew, true);
                adChoicesContainer.addView(adChoicesView);

                // The title and the button are the only views in the lists handed to the a(...)
                // calls below.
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
    public class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoHolder(final View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // d() is read at click time because RecyclerView rebinds this holder to other
                    // positions.
                    clickListener.onItemClick(itemView, PhotoHolder.this.d());
                }
            });
        }
    }
}
