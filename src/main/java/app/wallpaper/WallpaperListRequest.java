/*
 * Requests one page of wallpapers from a caller-given URL and parses it into a
 * CategoryPostResponse. The first page is stored raw in Preferences, except for the live wallpaper
 * and live clock list URLs.
 */
package app.wallpaper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.AdItem;
import app.model.CategoryPostResponse;
import app.posts.Preferences;
import network.ApiCallback;

public class WallpaperListRequest extends ApiCallback {

    private final Context context;
    private final String page;
    private final String url;

    public WallpaperListRequest(Context context, String url, String page, String type, String usedIds, AdItem ringtoneCategory, String category, ApiCallbackAdapter listener) {
        super(context, url, listener);
        this.context = context;
        this.page = page;
        this.url = url;
        addParam("user_id", Preferences.getInstance(context).getUserId());
        addParam("page", page);
        addParam("type", type);
        addParam("used_ids", usedIds);

        // The ringtone category's filter takes precedence over the category argument.
        if (ringtoneCategory != null) {
            addParam("category", ringtoneCategory.getCategory());
        } else if (!TextUtils.isEmpty(category) && category != null) {
            addParam("category", category);
        }
    }

    /**
     * Malformed JSON is logged and the empty CategoryPostResponse is returned. An empty string
     * yields null from Gson.
     */
    public static CategoryPostResponse parseWallpapers(String response) {
        CategoryPostResponse result = new CategoryPostResponse();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, CategoryPostResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public CategoryPostResponse parseResponse(String response) {
        // only the first page of plain wallpaper lists is cached
        if (!TextUtils.isEmpty(this.page) && this.page.equalsIgnoreCase("1")) {

            try {
                // Stores under key "103" before parsing, so unparseable text is kept too. For
                // example, page "1" on a live_clock_list_new.php URL stores nothing, and page "2"
                // on any URL stores nothing.
                if (!TextUtils.isEmpty(this.url) && !this.url.contains("wallspin/live_wallpaper_list_new.php") && !this.url.contains("wallspin/live_clock_list_new.php"))
                    Preferences.getInstance(context).setStringValue("103", response);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseWallpapers(response);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Observable getObservable() {
        return null;
    }
}
