/*
 * Passes the tapped wallpaper and a boxed isTrending flag; unboxing a null flag would throw.
 */
package app.listeners;

import app.model.WallpaperItem;

/**
 * A tap on a wallpaper of a grid.
 */
public interface WallpaperClickListener {
    void onItemClick(WallpaperItem post, Boolean isTrending);
}
