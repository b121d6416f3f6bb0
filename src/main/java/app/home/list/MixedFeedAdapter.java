/*
 * Feeds one RecyclerView from a single list of mixed objects: HomeItem entries become section
 * rows, and WallpaperItem entries become photo tiles, native-ad slots or a loading row.
 * getItemViewType derives an integer type from each item's contents. onCreateViewHolder maps that
 * integer to a layout and holder, and onBindViewHolder fills only photo and ad holders. Section
 * and photo holders keep a reference to the same list the adapter was given. When tapped, they
 * read that list at their current binding position and pass the item on to the ItemClickListener.
 * Because the list is shared by reference, any change to it has to be followed by the matching
 * RecyclerView notify call, as removeItem does.
 */
package app.home.list;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.albelio.football.players.MyApplicationClass;
import com.albelio.football.players.R;

import app.handlers.AdCapableAdapter;
import listeners.ItemClickListener;
import app.model.AdItem;
import app.model.HomeItem;
import app.model.WallpaperItem;
import app.permissions.AppUtils;
import app.posts.Preferences;

import java.util.List;

public class MixedFeedAdapter extends AdCapableAdapter {

    public Activity activity;
    Preferences settings;
    ItemClickListener listener;
    AdItem nativeAdHolder = null;
    private List<Object> items;
    /**
     * Passed unchanged with every photo tap to onPostClick, so the listener can tell whether the
     * tapped post may be removed.
     */
    private boolean removable;

    public MixedFeedAdapter(Activity activity, List<Object> items, ItemClickListener listener
    ) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        settings = Preferences.getInstance(activity);
    }

    /**
     * Removes the item from the shared list and notifies only that slot, so the RecyclerView
     * animates a single row. A position at or beyond the current count is ignored.
     */
    public void removeItem(int position) {
        Log.e("notifyRemoveItem ", position + "");

        if (position < getItemCount()) {

            Log.e("notifyRemoveItem Total", getItemCount() + "");

            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Empties the list object and then drops the adapter's reference, so getItemCount reports 0
     * from then on. Holders created earlier still hold the same, now empty, list object. No change
     * notification is sent here.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    @Override
    public int getItemCount() {
        // A null list, as left by clearItems, counts as an empty feed rather than failing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    // 0-4: home sections, 5: photo, 6-8: ad slots, 10: loading row
    @Override
    public int getItemViewType(int position) {

        // For a HomeItem, the first non-null collection in this chain decides the type. A HomeItem
        // carrying both wallpapers and categories is type 0. One carrying none of the five falls
        // through to the photo type 5.
        Object item = items.get(position);

        if (item != null && item instanceof HomeItem) {

            HomeItem homeItem = (HomeItem) items.get(position);

            if (homeItem.getWallpapers() != null) {
                return 0;
            } else if (homeItem.getCategories() != null) {
                return 1;
            } else if (homeItem.getTrending() != null) {
                return 2;
            } else if (homeItem.getRingtones() != null) {
                return 3;
            } else if (homeItem.getLiveWallpapers() != null) {
                return 4;
            } else
                return 5;
        } else {

            // Anything that is not a HomeItem is cast to WallpaperItem, so the list is expected to
            // hold only these two classes. Any other class raises ClassCastException here.
            WallpaperItem wallpaperItem = (WallpaperItem) items.get(position);

            if (wallpaperItem.isNativeAd()) {

                // Featured is tested before locked, so an ad item that is both featured and locked
                // gets type 8. All three ad types share one layout in onCreateViewHolder.
                if (wallpaperItem.isFeatured()) {
                    return 8;
                } else if (wallpaperItem.isLocked()) {
                    return 6;
                } else
                    return 7;

            } else {

                // A post id of "-99", matched case-insensitively, marks the placeholder that shows
                // the loading row instead of a photo.
                if (!TextUtils.isEmpty(wallpaperItem.getPostOrLiveId()) && wallpaperItem.getPostOrLiveId().equalsIgnoreCase("-99")) {
                    return 10;
                } else
                    return 5;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Both checks guard against binding after clearItems, or against a position that is stale
        // because the list shrank before the rebind.
        if (items != null) {

            if (position < items.size()) {

                if (viewHolder instanceof MixedPhotoHolder) {

                    // A HomeItem that fell through to type 5 gets a photo holder, but only
                    // WallpaperItem is bound here, so such a row stays as inflated.
                    if (items.get(position) instanceof WallpaperItem) {

                        final MixedPhotoHolder holder = (MixedPhotoHolder) viewHolder;

                        WallpaperItem photo = (WallpaperItem) items.get(position);

                        // The scale type is set in both branches because holders are recycled. A
                        // reused tile must not keep the previous item's stretch or crop mode. An
                        // id of "-111" stretches the image with FIT_XY; everything else is
                        // center-cropped.
                        if (!TextUtils.isEmpty(photo.getPostOrLiveId()) && photo.getPostOrLiveId().equalsIgnoreCase("-111")) {

                            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);

                        } else {

                            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        }

                        if (!TextUtils.isEmpty(photo.getImg())) {

                            // A live image wins over a clock file, which wins over "small/". All
                            // three use getImg() as the file name, and nothing loads when it is
                            // empty.
                            String imageSrc = AppUtils.getBaseUrl() + "small/" + photo.getImg();

                            if (!TextUtils.isEmpty(photo.getVid())) {

                                imageSrc = AppUtils.getBaseUrl() + "liveimg/" + photo.getImg();

                            } else if (!TextUtils.isEmpty(photo.getDialpad())) {

                                imageSrc = AppUtils.getBaseUrl() + "clock_file/" + photo.getImg();

                            }

                            Glide.with(activity).load(imageSrc).transition(DrawableTransitionOptions.withCrossFade()).into(holder.image);
                        }

                        // The badge shows only when isAdFree and isAdEnabled are both false and
                        // pro equals "1". Every path sets a visibility, so a recycled holder never
                        // keeps a stale badge.
                        if (!MyApplicationClass.getInstance().isAdFree() && !MyApplicationClass.getInstance().isAdEnabled()) {

                            if (photo.getPro() != null && photo.getPro().equalsIgnoreCase("1")) {
                                holder.premiumBadge.setVisibility(View.VISIBLE);
                            } else {
                                holder.premiumBadge.setVisibility(View.GONE);
                            }

                        } else {
                            holder.premiumBadge.setVisibility(View.GONE);
                        }
                    }

                } else if (viewHolder instanceof MixedAdHolder) {

                    Object object = items.get(position);

                    if (object instanceof WallpaperItem) {

                        // The ad is stored as a plain object and cast to NativeAd. When it is
                        // null, the container is left untouched and keeps whatever a recycled
                        // holder showed before.
                        NativeAd nativeAd = (NativeAd) ((WallpaperItem) object).getNativeAd();

                        MixedAdHolder adHolder = (MixedAdHolder) viewHolder;

                        if (nativeAd != null) {

                            // A fresh NativeAdView is inflated on every bind and filled by the
                            // inherited populateNativeAd. Clearing the container first ensures
                            // only one ad view sits inside it.
                            NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_unified, null);

                            populateNativeAd(nativeAd, adView);

                            adHolder.adContainer.removeAllViews();

                            adHolder.adContainer.addView(adView);
                        }

                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;

        // Types 0 to 4 share the section layout, and types 6 to 8 share the ad layout. A type
        // outside 0 to 8 and 10 returns null.
        if (viewType == 0 || viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_wallpaper_for_you, viewGroup, false);
            holder = new MixedSectionHolder(view, items);
        } else if (viewType == 5) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_photos1, viewGroup, false);
            holder = new MixedPhotoHolder(view, items);
        } else if (viewType == 6 || viewType == 7 || viewType == 8) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.google_native_ad1, viewGroup, false);
            holder = new MixedAdHolder(view);
        } else if (viewType == 10) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading_home, viewGroup, false);
            holder = new MixedLoadingHolder(view);
        }
        return holder;
    }

    /**
     * Holds only the frame into which onBindViewHolder swaps the inflated ad view.
     */
    private static class MixedAdHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;

        MixedAdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.fl_adplaceholder);
        }
    }

    public class MixedSectionHolder extends RecyclerView.ViewHolder {

        TextView titleTrending;
        TextView title, seeMore;
        RecyclerView recyclerView;

        public MixedSectionHolder(View view, List<Object> items) {
            super(view);
            recyclerView = view.findViewById(R.id.recyclerView);
            title = view.findViewById(R.id.iv_title);
            seeMore = view.findViewById(R.id.tv_see_more);
            titleTrending = view.findViewById(R.id.iv_title_trending);
            // The lambda captures the list passed in, which is the adapter's list at creation
            // time. Only the "see more" text gets a click handler.
            seeMore.setOnClickListener(v -> onItemClick(items, v));
        }

        /**
         * The position is read at click time, not at creation, because holders are reused across
         * rows. NO_POSITION, for example while a row is being removed, drops the click. The
         * dispatch order matches getItemViewType, so each section type reaches its own callback.
         */
        private void onItemClick(List<Object> items, View view) {

            if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
            Object item = items.get(getBindingAdapterPosition());

            if (item != null && item instanceof HomeItem) {

                HomeItem homeItem = (HomeItem) items.get(getBindingAdapterPosition());

                if (homeItem.getWallpapers() != null) {
                    listener.onWallpapersSeeMore(view, getBindingAdapterPosition());
                } else if (homeItem.getCategories() != null) {
                    listener.onCategoriesSeeMore(view, getBindingAdapterPosition());
                } else if (homeItem.getTrending() != null) {
                    listener.onTrendingSeeMore(view, getBindingAdapterPosition());
                } else if (homeItem.getRingtones() != null) {
                    listener.onRingtonesSeeMore(view, getBindingAdapterPosition());
                } else if (homeItem.getLiveWallpapers() != null) {
                    listener.onLiveWallpapersSeeMore(view, getBindingAdapterPosition());
                }
            }
        }
    }

    /**
     * Binds nothing; the inflated loading layout alone makes up the row.
     */
    protected class MixedLoadingHolder extends RecyclerView.ViewHolder {

        public MixedLoadingHolder(View view) {
            super(view);

        }
    }

    public class MixedPhotoHolder extends RecyclerView.ViewHolder {

        ImageView image;
        RelativeLayout premiumBadge;

        public MixedPhotoHolder(View view, List<Object> items) {
            super(view);
            image = view.findViewById(R.id.img_banner);
            premiumBadge = view.findViewById(R.id.relPremium);
            // Fits three tiles per row after 15 dp of spacing, each twice as tall as it is wide.
            // For example, a 1080 px screen where 15 dp comes to 45 px gives (1080 − 45) / 3 =
            // 345, so each tile is 345 × 690. Integer division drops any remainder.
            int gridWidth = (AppUtils.getScreenWidth(activity) - AppUtils.dpToPx(activity, 15.0F)) / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridWidth, gridWidth * 2);
            image.setLayoutParams(params);
            image.setOnClickListener(v -> onItemClick(items, v));
        }

        /**
         * Checks the size as well as NO_POSITION because the shared list can shrink between
         * binding and the tap. Only WallpaperItem entries reach onPostClick.
         */
        private void onItemClick(List<Object> items, View view) {

            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION && getBindingAdapterPosition() < items.size()) {
                Object item = items.get(getBindingAdapterPosition());
                if (item != null && item instanceof WallpaperItem) {
                    WallpaperItem post = (WallpaperItem) items.get(getBindingAdapterPosition());
                    listener.onPostClick(post, removable);
                }
            }
        }
    }
}
