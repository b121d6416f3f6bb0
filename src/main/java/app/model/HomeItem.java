/*
 * A plain holder with no Gson annotations, and not Serializable, that has five list slots and only
 * getters.
 */
package app.model;

import java.util.List;

/** A section row of the mixed home feed: exactly one of its lists is set. */
public class HomeItem {

    /**
     * Each list stays null until it is assigned; because exactly one of them is set, a null check
     * on each tells which section the row belongs to.
     */
    private List<WallpaperItem> wallpapers;
    private List<CategoryItem> categories;
    private List<WallpaperItem> trending;
    private List<Ringtone> ringtones;
    private List<WallpaperItem> liveWallpapers;

    public List<WallpaperItem> getWallpapers() {
        return wallpapers;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public List<WallpaperItem> getTrending() {
        return trending;
    }

    public List<Ringtone> getRingtones() {
        return ringtones;
    }

    public List<WallpaperItem> getLiveWallpapers() {
        return liveWallpapers;
    }
}
