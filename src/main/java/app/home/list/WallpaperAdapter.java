/*
 * Shows a list of WallpaperItem objects in a RecyclerView. Each row is either a thumbnail tile or
 * a native ad, depending on whether the item carries nativeAdObject. Binding a tile builds the
 * image URL from the base URL, a folder chosen by item fields and flags, and the item's image
 * name. It loads that URL with Glide while a progress bar shows, and wires a tap that opens a
 * details screen. The setters' flags are read when rows bind (quotesWall) and when a tile is
 * tapped (the others), so they should be set before the list is shown. clear() drops the activity
 * and detailsScreen references.
 */
package app.home.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.albelio.football.players.screen.ScreenImageDetails;
import com.albelio.football.players.screen.ScreenIntermediateDetails;
import com.albelio.football.players.screen.ScreenPIP;

import app.binding.ListItemIntermediateBinding;
import app.handlers.AdCapableAdapter;
import app.model.WallpaperItem;
import app.permissions.AppUtils;

import java.util.List;

public class WallpaperAdapter extends AdCapableAdapter {

    private final List<WallpaperItem> posts;
    private Activity activity;

    ScreenIntermediateDetails detailsScreen;
    private boolean pip, exclusive, quotesWall;

    boolean trending, fromCategory;

    int selectedIndex = -1;

    public WallpaperAdapter(Activity context, List<WallpaperItem> posts) {

        this.posts = posts;

        activity = context;

    }

    public void clear() {

        detailsScreen = null;

        activity = null;

    }

    /**
     * With pip set, ScreenPIP receives the post, path and category flag. Otherwise
     * ScreenImageDetails receives the post, four flags and finalPath under "finalPath1". An
     * interstitial is routed only when shouldShowAds and shouldShowInterstitial are both true.
     * Only the direct path increments the user click count before starting the screen.
     */
    private void openDetails(WallpaperItem post, String path, String finalPath, View view) {

        if (pip) {

            Intent intent = new Intent(activity, ScreenPIP.class);

            intent.putExtra("post", post);

            intent.putExtra("path", path);
            intent.putExtra("isFromCategory", fromCategory);

            if (MyApplicationClass.getInstance().shouldShowAds() && MyApplicationClass.getInstance().shouldShowInterstitial()) {
                MyApplicationClass.getInstance().showInterstitialAd(activity, intent, false);
            } else {
                MyApplicationClass.getInstance().incrementUserClickCount();
                activity.startActivity(intent);
            }

        } else {

            Intent intent = new Intent(activity, ScreenImageDetails.class);

            intent.putExtra("post", post);

            intent.putExtra("isExclusive", exclusive);
            intent.putExtra("isTrending", trending);
            intent.putExtra("isQuotesWall", quotesWall);
            intent.putExtra("finalPath1", finalPath);
            intent.putExtra("isFromCategory", fromCategory);

            if (MyApplicationClass.getInstance().shouldShowAds() && MyApplicationClass.getInstance().shouldShowInterstitial()) {
                MyApplicationClass.getInstance().showInterstitialAd(activity, intent, false);
            } else {
                MyApplicationClass.getInstance().incrementUserClickCount();
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Repeats the URL rules of onBindViewHolder. Later checks override earlier ones, so the
     * precedence is dialpad, then vid, then quotesWall, then plain thumb. For example, an item
     * with both vid and dialpad resolves to a clock_file folder. A null entry yields an empty
     * string.
     */
    public String getImageUrl(int position) {

        WallpaperItem post = posts.get(position);

        if (post == null)

            return "";

        String imageSrc;

        String thumb = post.getImg();

        imageSrc = AppUtils.getBaseUrl() + "thumb/" + thumb;

        if (quotesWall) {

            // Quote walls pick the webp or plain folder depending on what AppUtils.isWebpSupported
            // reports for the device.
            imageSrc = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "q_thumb_webp/" : "q_thumb/") + thumb;

        }

        if (!TextUtils.isEmpty(post.getVid())) {

            imageSrc = AppUtils.getBaseUrl() + "liveimg/" + post.getImg();

        }

        if (!TextUtils.isEmpty(post.getDialpad())) {

            imageSrc = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "clock_file_webp/" : "clock_file/") + thumb;

        }

        return imageSrc;
    }

    public void setDetailsScreen(ScreenIntermediateDetails detailsScreen) {

        this.detailsScreen = detailsScreen;
    }

    public void setPip(boolean pip) {

        this.pip = pip;

    }

    public void setExclusive(boolean exclusive) {

        this.exclusive = exclusive;

    }

    public void setFromCategory(boolean fromCategory) {
        this.fromCategory = fromCategory;
    }

    public void setTrending(boolean trending) {

        this.trending = trending;

    }

    public void setQuotesWall(boolean isQuotesWall) {
        this.quotesWall = isQuotesWall;
    }

    @Override
    public int getItemCount() {

        // Treats a null list as empty.
        return posts != null ? posts.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {

        // An item carrying an ad object is type 4 and anything else is type 2. These two values
        // must stay in step with onBindViewHolder and onCreateViewHolder.
        if (posts.get(position).nativeAdObject != null) {

            return 4;
        } else {

            return 2;

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // The type is recomputed instead of testing the holder's class, so the casts below rely on
        // the item's type staying the same between creation and binding.
        int viewType = getItemViewType(position);

        final WallpaperItem wallpaperItem = posts.get(position);

        if (viewType == 2) {

            final WallpaperItemHolder holder = (WallpaperItemHolder) viewHolder;

            // The progress bar is shown on every bind and hidden by whichever Glide callback
            // fires. Both callbacks return false, so Glide still delivers the image or error to
            // the thumbnail itself.
            holder.binding.progressBar.setVisibility(View.VISIBLE);

            String thumb = wallpaperItem.getImg();

            // The pro badge follows the same rule as the mixed feed: it appears only with ads
            // neither free nor enabled and pro equal to "1".
            if (!MyApplicationClass.getInstance().isAdFree() && !MyApplicationClass.getInstance().isAdEnabled()) {

                if (wallpaperItem.getPro() != null && wallpaperItem.getPro().equalsIgnoreCase("1")) {
                    holder.binding.proThumb.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.proThumb.setVisibility(View.GONE);
                }

            } else {
                holder.binding.proThumb.setVisibility(View.GONE);
            }

            // Uses the same override order as getImageUrl, so a change to folder names or
            // precedence has to be made in both places.
            String imageSrc = AppUtils.getBaseUrl() + "thumb/" + thumb;

            if (quotesWall)
                imageSrc = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "q_thumb_webp/" : "q_thumb/") + thumb;

            if (!TextUtils.isEmpty(wallpaperItem.getVid()))
                imageSrc = AppUtils.getBaseUrl() + "liveimg/" + wallpaperItem.getImg();

            if (!TextUtils.isEmpty(wallpaperItem.getDialpad()))
                imageSrc = AppUtils.getBaseUrl() + (AppUtils.isWebpSupported() ? "clock_file_webp/" : "clock_file/") + thumb;

            //  POPULATE THUMBNAIL

            Glide.with(activity).load(imageSrc).diskCacheStrategy(DiskCacheStrategy.DATA).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {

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

            // The final URL is passed as both path and finalPath, so either details screen
            // receives the exact thumbnail URL loaded here.
            String imageUrl = imageSrc;

            holder.binding.thumbNail.setOnClickListener(v -> openDetails(wallpaperItem, imageUrl, imageUrl, v));

        } else if (viewType == 4) {

            // Type 4 guarantees nativeAdObject is non-null. The NativeAdView is found inside the
            // inflated intermediate layout, and that whole root replaces the container's previous
            // contents.
            NativeAd nativeAd = (NativeAd) wallpaperItem.nativeAdObject;

            WallpaperAdapter.WallpaperAdHolder adHolder = (WallpaperAdapter.WallpaperAdHolder) viewHolder;

            View adView = LayoutInflater.from(activity).inflate(com.albelio.football.players.R.layout.ad_unified_intermediate, null);

            NativeAdView nativeAdView = adView.findViewById(com.albelio.football.players.R.id.adview);

            populateNativeAd(nativeAd, nativeAdView);

            adHolder.adContainer.removeAllViews();

            adHolder.adContainer.addView(adView);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Only types 2 and 4 get holders; any other type returns null.
        if (viewType == 2) {

            ListItemIntermediateBinding itemBinding = ListItemIntermediateBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);

            return new WallpaperItemHolder(itemBinding);

        } else if (viewType == 4) {

            View adView = LayoutInflater.from(viewGroup.getContext()).inflate(com.albelio.football.players.R.layout.google_native_ad_custom, viewGroup, false);

            return new WallpaperAdHolder(adView);

        }

        return null;
    }

    /**
     * Narrows the ad frame to the screen width minus 20 dp on each side. For example, density 2.0
     * gives 40 px per side, so a 720 px screen yields 640 px. It uses the adapter's activity,
     * which must be non-null when the holder is created.
     */
    private class WallpaperAdHolder extends RecyclerView.ViewHolder {

        FrameLayout adContainer;

        WallpaperAdHolder(View adView) {
            super(adView);
            adContainer = adView.findViewById(com.albelio.football.players.R.id.fl_adplaceholder);

            float densityMultiplier = activity.getResources().getDisplayMetrics().density;
            float h = 20 * densityMultiplier;

            int width = (int) (AppUtils.getScreenWidth(activity) - 2 * h);

            // LinearLayout params are used, so the frame's parent in google_native_ad_custom is
            // expected to be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            adContainer.setLayoutParams(params);

        }
    }

    public class WallpaperItemHolder extends RecyclerView.ViewHolder {

        ListItemIntermediateBinding binding;

        public WallpaperItemHolder(ListItemIntermediateBinding binding) {
            super(binding.getRootView());

            this.binding = binding;

            // Applies the same 20 dp-per-side width to the photo layout using RelativeLayout
            // params, so the tiles and the ad cards share one width.
            float densityMultiplier = activity.getResources().getDisplayMetrics().density;
            float h = 20 * densityMultiplier;

            int width = (int) (AppUtils.getScreenWidth(activity) - 2 * h);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);

            this.binding.photosLayout.setLayoutParams(params);
        }

    }

}
