/*
 * The five see-more callbacks receive the tapped view and its list position. onPostClick receives
 * the wallpaper and a removable flag.
 */
package listeners;

import android.view.View;

import app.model.WallpaperItem;

/**
 * Taps in the mixed home feed: a section's "see more" and a wallpaper.
 */
public interface ItemClickListener {
    void onWallpapersSeeMore(View view, int position);

    void onCategoriesSeeMore(View view, int position);

    void onTrendingSeeMore(View view, int position);

    void onRingtonesSeeMore(View view, int position);

    void onLiveWallpapersSeeMore(View view, int position);

    void onPostClick(WallpaperItem post, boolean removable);
}
