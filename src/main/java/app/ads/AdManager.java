/*
 * Keeps one process-wide instance built on the application context, so it never holds on to an
 * Activity. Settings live in an in-memory Table that AdLoader.loadAds replaces, and getAppData
 * pairs that table with the menu links parsed from the JSON stored under key "113". Viewed,
 * downloaded and favourite ids are string sets in the private "AdManager" preferences file, while
 * cachedData is a plain field that lasts only as long as the process.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.AppConfig;
import app.model.CategoryItem;
import app.model.WallpaperData;
import app.model.WallpaperItem;
import app.posts.Preferences;

/**
 * The app's local store: the remote settings (config table, filled from the settings response and,
 * in a new process, from the cached response "113"), the cached category data, and the ids the user
 * viewed, downloaded or marked as favourite. Favourite posts go into the saved-posts database.
 */
public class AdManager {

    /**
     * Set once under the class lock in getInstance and never cleared.
     */
    private static AdManager instance;

    private final Context context;
    private final SharedPreferences ids;
    private final Table<AppConfig> configs = new Table<>();
    private final Table<WallpaperItem> savedPage = new Table<>();
    private WallpaperData cachedData;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
        this.ids = this.context.getSharedPreferences("AdManager", Context.MODE_PRIVATE);
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager(context);
        return instance;
    }

    /** Rows kept in memory; save replaces them, insertAll appends. */
    public static class Table<T> {
        /**
         * Guarded by the Table's own monitor, since every access method is synchronized.
         */
        private final List<T> rows = new ArrayList<>();

        public synchronized List<T> getAll() {
            // Returns a copy, so callers can change the list they get without touching the rows.
            return new ArrayList<>(rows);
        }

        public synchronized void insertAll(List<T> list) {
            rows.addAll(list);
        }

        public synchronized void save(List<T> list) {
            rows.clear();
            rows.addAll(list);
        }
    }

    /** Stores the config list of a settings response as the current settings. */
    public class AdLoader {
        public void loadAds(List<AppConfig> list) {
            configs.save(list);
        }
    }

    /** The settings and the drawer's menu links of the stored settings response. */
    public static class AppData {
        @SerializedName("menu_links")
        private List<CategoryItem> menuLinks;
        /**
         * transient keeps Gson from reading or writing it; getAppData fills it from the config
         * table after parsing.
         */
        private transient List<AppConfig> appConfigs;

        public List<AppConfig> getAppConfigs() {
            return appConfigs;
        }

        public List<CategoryItem> getMenuLinks() {
            return menuLinks == null ? new ArrayList<>() : menuLinks;
        }
    }

    public Table<AppConfig> getConfigDao() {
        return configs;
    }

    /** The first page of the server's favourites, as FavouritesFragment saves it. */
    @SuppressWarnings("rawtypes")
    public Table getConfig() {
        return savedPage;
    }

    public AdLoader getAdLoader() {
        // Each call makes a new loader, but all of them write to the same configs table.
        return new AdLoader();
    }

    public AppData getAppData() {
        String json = Preferences.getInstance(context).getValue("113");
        // A missing or empty stored value, or JSON that parses to null, falls back to an empty
        // AppData whose getMenuLinks returns an empty list.
        AppData data = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AppData.class);
        if (data == null) data = new AppData();
        data.appConfigs = configs.getAll();
        return data;
    }

    public boolean hasCachedData() {
        return cachedData != null;
    }

    public WallpaperData getCachedData() {
        return cachedData;
    }

    public void setCachedData(WallpaperData data) {
        cachedData = data;
    }

    /**
     * Records the post's id as a favourite. Its row in the saved-posts database is written by the
     * caller (MediaDetailFragment's upsert), so it is not inserted here a second time.
     */
    public void addFavorite(WallpaperItem post) {
        addFavorite(post.getPostOrLiveId());
    }

    public void addFavorite(String id) {
        addId("favorite", id);
    }

    public boolean isFavorite(String id) {
        return hasId("favorite", id);
    }

    public void addView(String id) {
        addId("view", id);
    }

    public void addDownload(String id) {
        addId("download", id);
    }

    public boolean isDownloaded(String id) {
        return hasId("download", id);
    }

    private void addId(String key, String id) {
        // The set handed out by getStringSet must not be modified, so a copy is edited and written
        // back. Adding an id that is already there leaves the set unchanged, and apply writes to
        // disk in the background.
        Set<String> set = new HashSet<>(ids.getStringSet(key, new HashSet<>()));
        set.add(id);
        ids.edit().putStringSet(key, set).apply();
    }

    private boolean hasId(String key, String id) {
        // Only reads the set, so the returned set is used directly without a copy.
        return ids.getStringSet(key, new HashSet<>()).contains(id);
    }
}
