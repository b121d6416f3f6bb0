/*
 * Shows CategoryItem entries as rows with a name and a photo, and shows native ad rows where an
 * item's name equals "FBAds", ignoring case. The constructor reads baseUrl from LocalCache and the
 * display width once. Each CategoryHolder sets its row height to half that width, and each bind
 * builds a photo path from baseUrl and the item's image name and loads it through e_2. Ad rows
 * share the one nativeAd field and are filled only when it is non-null and its i() returns true.
 */
package com.albelio.football.players.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.e_2;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.albelio.football.players.R;
import com.albelio.football.players.listener.ItemClickListener;
import com.albelio.football.players.model.CategoryItem;
import com.albelio.football.players.util.LocalCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public com.facebook.ads.o nativeAd = null;
    /**
     * Pixel width of the default display, read once in the constructor; rows keep this value even
     * if the width later changes.
     */
    int screenWidth;
    List<CategoryItem> items;
    Activity activity;
    /**
     * Prefix for photo paths; if LocalCache has no "baseUrl" it is "", and paths then start with
     * "/player//".
     */
    String baseUrl = "";
    ItemClickListener clickListener;
    public PlayerAdapter(Activity activity, List<CategoryItem> items, com.facebook.ads.o nativeAd, ItemClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;
        baseUrl = LocalCache.getInstance().getString("baseUrl", "");
        Display display_ = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Display.getSize gives the app's usable area, which can be smaller than the physical
        // screen.
        display_.getSize(size);
        screenWidth = size.x;
        this.nativeAd = nativeAd;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                AdHolder adHolder = (AdHolder) holder;
                // When the ad is absent or not ready, the ad row is left as inflated or as an
                // earlier bind left it.
                if (nativeAd != null && nativeAd.i()) {
                    adHolder.bindAd(nativeAd);
                }
                break;
            case 2:
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                categoryHolder.categoryName.setText(items.get(position).getName());
                // The lowered name is written back onto the CategoryItem, so the shared items list
                // changes and later binds skip this step.
                if (items.get(position).getImage().contains("Ronaldo")) {
                    items.get(position).setImage(items.get(position).getImage().replaceAll("Ronaldo", "ronaldo"));
                }
                // Example: with baseUrl "B" and image "messi" the path is "B/player//messi.jpeg",
                // with the double slash as written.
                String path = baseUrl + "/player//" + items.get(position).getImage() + ".jpeg";
                // The icon_player_logo drawable and the constant b_2.ALL go into the e_2 call
                // chain, which ends with the holder's ImageView.
                e_2.a(activity).a(path).a().d().a(R.drawable.icon_player_logo).a(com.a.a.d.b.b_2.ALL).a(categoryHolder.imageView);
                break;

        }
    }

    @Override
    public void a(RecyclerView recyclerView) {
        super.a(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the whole name while ignoring case: "fbads" matches, but "FBAds2" does not.
        if (items.get(position).getName().equalsIgnoreCase("FBAds")) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_category_layout_app, parent, false);
            // Any type other than 1 falls to CategoryHolder below.
            return new PlayerAdapter.AdHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_list_row, parent, false);
            return new CategoryHolder(v);
        }

    }

    public class CategoryHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after super(itemView) returns, so itemView is already set here
         * and mainLayout is ready for the constructor body.
         */
        RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.mainLayout);
        ImageView imageView;
        RelativeLayout relBack;
        TextView categoryName;

        public CategoryHolder(final View itemView) {
            super(itemView);
            // The cast requires mainLayout's parent in row_category_list_row to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // Example: a 1080-pixel width gives 540-pixel rows; for odd widths, integer division
            // drops the half pixel.
            relativeParams.height = screenWidth / 2;
            mainLayout.setLayoutParams(relativeParams);
            imageView = (ImageView) itemView.findViewById(R.id.imageView1);
            categoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            relBack = (RelativeLayout) itemView.findViewById(R.id.rel_back);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // d() is read when the row is clicked, so a recycled holder reports its
                    // current value.
                    clickListener.onItemClick(itemView, CategoryHolder.this.d());
                }
            });
        }


    }

    public class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout adViewLayout, nativeAdLayout, adChoicesContainer;
        View emptyView;
        AdIconView adIconView;
        TextView adTitle;
        MediaView mediaView;
        TextView socialContext;
        TextView adBody;
        Button callToAction;

        AdHolder(View itemView) {
            super(itemView);
            adViewLayout = (LinearLayout) itemView.findViewById(R.id.adViewLayout);
            emptyView = itemView.findViewById(R.id.emptyView);
            nativeAdLayout = (LinearLayout) itemView.findViewById(R.id.native_ad_layout);
            adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
            adIconView = (com.facebook.ads.AdIconView) itemView.findViewById(R.id.native_ad_icon);
            adTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
            mediaView = (com.facebook.ads.MediaView) itemView.findViewById(R.id.native_ad_media);
            socialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            adBody = (TextView) itemView.findViewById(R.id.native_ad_body);
            callToAction = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
        }

        /**
         * A null ad shows emptyView and hides adViewLayout. Otherwise it fills the texts, rebuilds
         * the b_2 view and passes the views to the ad's two a(...) calls.
         */
        public void bindAd(com.facebook.ads.o nativeAdNew) {
            if (nativeAdNew == null) {
                emptyView.setVisibility(View.VISIBLE);
                adViewLayout.setVisibility(View.GONE);
            } else {
                adViewLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adTitle.setText(nativeAdNew.l());

                socialContext.setText(nativeAdNew.o());
                adBody.setText(nativeAdNew.m());

                callToAction.setText(nativeAdNew.n());
                nativeAdNew.j();

                // Cleared before adding so that a recycled holder ends up with exactly one b_2
                // view.
                adChoicesContainer.removeAllViews();
                com.facebook.ads.b_2 adChoicesView = new com.facebook.ads.b_2(activity, nativeAdNew, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the button go into the list arguments of the a(...) calls
                // below.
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
