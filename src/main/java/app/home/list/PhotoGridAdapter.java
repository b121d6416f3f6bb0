/*
 * Shows WallpaperItem entries in a RecyclerView with view types for photos, native ads, a loading
 * row and a no-data layout. getItemViewType picks the type from the item's flags and id,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. For photos it
 * builds a URL from the base URL, a folder chosen by item kind and WebP support, and the image
 * name, then loads it with Glide. A photo tap sends the item and the showLock flag to the
 * listener. After clearItems the list is null, the count drops to zero and binds return early.
 */
package app.home.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import java.util.List;

import app.handlers.AdCapableAdapter;
import app.listeners.WallpaperClickListener;
import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.posts.Preferences;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class PhotoGridAdapter extends AdCapableAdapter {

    public Activity activity;
    Preferences preferences;
    WallpaperClickListener clickListener;
    boolean grid;
    private List<WallpaperItem> items;
    /**
     * All four flags start false and change only through the setters below; showLock is passed
     * along with every photo tap.
     */
    private boolean showTitles = false, showCaptions = false, showLock = false, showAds = false;

    public PhotoGridAdapter(Activity activity, List<WallpaperItem> items, WallpaperClickListener clickListener, boolean grid) {
        this.activity = activity;
        this.items = items;
        this.preferences = Preferences.getInstance(activity);
        this.clickListener = clickListener;
        this.grid = grid;
    }

    /**
     * Positions at or beyond the count are ignored, and this includes every position once
     * clearItems has run, because the count is then zero.
     */
    public void removeItem(int position) {
        if (position < getItemCount()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list in place, so the caller's list is emptied too, then drops the reference;
     * getItemCount returns 0 from then on.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public void setShowTitles(boolean showTitles) {
        this.showTitles = showTitles;
    }

    public void setShowCaptions(boolean showCaptions) {
        this.showCaptions = showCaptions;
    }

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 8, 5 and 6: ad rows, 7: loading row, 2: photo
    @Override
    public int getItemViewType(int position) {

        // Ad items split on featured first, then locked, so an ad that is both featured and locked
        // gets 8.
        if (items.get(position).isNativeAd()) {
            if (items.get(position).isFeatured()) {
                return 8;
            } else if (items.get(position).isLocked()) {
                return 5;
            } else
                return 6;
        } else {
            // A non-ad item whose id equals "-99", compared ignoring case, becomes the loading
            // row; every other non-ad item is a photo.
            if ((!TextUtils.isEmpty(items.get(position).getPostOrLiveId()) && items.get(position).getPostOrLiveId().equalsIgnoreCase("-99"))) {
                return 7;
            }
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Guards against a null list after clearItems and against a position past the end.
        if (items == null || position >= items.size()) {
            return;
        }
        int viewType = getItemViewType(position);
        final WallpaperItem item = items.get(position);
        switch (viewType) {
            case 2:
                final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                // Clears the recycled image so nothing from the previous row shows before Glide
                // finishes.
                photoViewHolder.image.setImageDrawable(null);
                photoViewHolder.image.setImageResource(0);
                // Id "-111" stretches the image to fill the view; every other id center-crops.
                if (!TextUtils.isEmpty(item.getPostOrLiveId()) && item.getPostOrLiveId().equalsIgnoreCase("-111")) {
                    photoViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    photoViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // With no image name nothing is loaded and the view stays empty.
                if (!TextUtils.isEmpty(item.getImg())) {
                    String img = item.getImg();
                    // With WebP support the item's WebP name is preferred; without one it is
                    // derived, turning "a.jpg" into "a.webp".
                    if (AppUtils.isWebpSupported()) {
                        img = item.getWebpUrl();
                        if (img == null) {
                            img = item.getImg().replace(".jpg", ".webp");
                        }
                    }
                    // This default folder is overridden by the first matching kind below: a vid
                    // selects liveimg/ with the raw image name, then dialpad, then the wallpaper
                    // and quotes types; an item with both a vid and a dialpad gets liveimg/.
                    String url = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "small_webp/" : "small/") + img;

                    if (!TextUtils.isEmpty(item.getVid())) {
                        //live
                        url = AppUtils.getBaseUrl() + "liveimg/" + item.getImg();
                    } else if (!TextUtils.isEmpty(item.getDialpad())) {
                        //dial
                        url = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "clock_file_webp/" : "clock_file/") + img;
                    } else if (!TextUtils.isEmpty(item.getType()) && item.getType().equalsIgnoreCase("wallpaper")) {
                        //wallpaper
                        url = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "small_webp/" : "small/") + img;
                    } else if (!TextUtils.isEmpty(item.getType()) && item.getType().equalsIgnoreCase("quotes")) {
                        //quotes
                        url = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "q_small_webp/" : "q_small/") + img;
                    }
                    // A name that already starts with "http", https included, is used as-is and
                    // overrides every folder above.
                    if (item.getImg().startsWith("http")) {
                        url = item.getImg();
                    }
                    Glide.with(activity).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(photoViewHolder.image);
                }


                //premium
                if (MyApplicationClass.getInstance().isAdFree() || MyApplicationClass.getInstance().isAdEnabled()) {
                    // The same badge rule as match rows: either app flag hides it, otherwise only
                    // a pro value of "1" shows it.
                    photoViewHolder.premiumBadge.setVisibility(View.GONE);
                } else {
                    if (item.getPro() != null && item.getPro().equalsIgnoreCase("1")) {
                        photoViewHolder.premiumBadge.setVisibility(View.VISIBLE);
                    } else {
                        photoViewHolder.premiumBadge.setVisibility(View.GONE);
                    }
                }

                break;
            case 8:
            case 5:
            case 6: {
                // All three ad types bind the same way, and the inflated root itself is cast to
                // NativeAdView; a null ad leaves the container as it was.
                NativeAd ad = (NativeAd) item.getNativeAd();
                AdCapableAdapter.AdViewHolder adHolder = (AdCapableAdapter.AdViewHolder) holder;
                if (ad != null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    NativeAdView adView = (NativeAdView) inflater.inflate(R.layout.ad_unified, null);
                    populateNativeAd(ad, adView);
                    adHolder.adContainer.removeAllViews();
                    adHolder.adContainer.addView(adView);
                }
            }
            break;
            case 7: {
                // The loading row has nothing to bind.
                LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            }
            break;
            case 4: {
                final NoDataViewHolder itemHolder = (NoDataViewHolder) holder;
                itemHolder.contentLayout.setVisibility(View.VISIBLE);
            }
            break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // These types must stay in step with getItemViewType; an unknown type yields null.
        switch (viewType) {
            case 7:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading_home, parent, false);
                return new LoadingViewHolder(view);
            case 8:
            case 5:
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_native_ad, parent, false);
                return new AdCapableAdapter.AdViewHolder(view);
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_layout, parent, false);
                return new NoDataViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_photos, parent, false);
                return new PhotoViewHolder(view, items);
            default:
                return null;
        }
    }

    /**
     * Holds no views of its own; the loading layout needs no binding.
     */
    protected static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class NoDataViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout contentLayout;

        public NoDataViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_no_content);
        }

    }

    /**
     * An inner class, so it can read activity, clickListener and showLock from the adapter.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout premiumBadge;
        ImageView image;

        public PhotoViewHolder(View itemView, List<WallpaperItem> items) {
            super(itemView);
            image = itemView.findViewById(R.id.img_banner);
            premiumBadge = itemView.findViewById(R.id.relPremium);
            // Three columns share the screen width less 15 dp, and each cell is twice as tall as
            // it is wide; for a 1080 px screen where 15 dp is 45 px, this gives 345 by 690.
            int width = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 15.0F)) / 3;
            RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(width, width * 2);
            image.setLayoutParams(parms);
            // The handler reads the list passed in at creation, which is the same object that
            // clearItems empties, so once it is cleared the size check fails and taps are ignored.
            image.setOnClickListener(view -> onItemClicked(items, view));
        }

        private void onItemClicked(List<WallpaperItem> items, View v) {
            // Checks both NO_POSITION and the list bounds before reading the item.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION && getBindingAdapterPosition() < items.size()) {
                WallpaperItem item = items.get(getBindingAdapterPosition());
                clickListener.onItemClick(item, showLock);

            }
            // This runs on every tap, including ignored ones.
            image.setDrawingCacheEnabled(true);
        }
    }
}
