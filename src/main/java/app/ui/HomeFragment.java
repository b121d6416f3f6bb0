/*
 * Reuses the paged wallpaper grid of its parent fragment but swaps in the mixed feed adapter, and
 * acts as that adapter's click listener: a post tap goes to the parent's openPost, and every
 * section's see-more callback does nothing.
 */
package app.ui;

import android.view.View;

import java.util.List;

import app.handlers.AdCapableAdapter;
import app.home.list.MixedFeedAdapter;
import app.model.WallpaperItem;
import listeners.ItemClickListener;

/**
 * The Home tab: every wallpaper, newest first, in the mixed home feed.
 */
public class HomeFragment extends WallpaperListFragment implements ItemClickListener {

    @SuppressWarnings("unchecked")
    @Override
    protected AdCapableAdapter createAdapter() {
        // The double cast views the same list as a list of objects without copying it, so rows the
        // parent adds while paging show in this adapter.
        return new MixedFeedAdapter(activity, (List<Object>) (List<?>) items, this);
    }

    @Override
    public void onPostClick(WallpaperItem post, boolean removable) {
        openPost(post, removable);
    }

    // The feed holds wallpapers only, so no section and no "see more" is shown.
    @Override
    public void onWallpapersSeeMore(View view, int position) {
    }

    @Override
    public void onCategoriesSeeMore(View view, int position) {
    }

    @Override
    public void onTrendingSeeMore(View view, int position) {
    }

    @Override
    public void onRingtonesSeeMore(View view, int position) {
    }

    @Override
    public void onLiveWallpapersSeeMore(View view, int position) {
    }
}
