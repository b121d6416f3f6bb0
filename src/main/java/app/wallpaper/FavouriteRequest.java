/*
 * Requests one page of a user's favourites from favourite.php, sending user_id and page, and
 * parses the reply into a FavouriteResponse after handing the raw text to Preferences.
 */
package app.wallpaper;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.FavouriteResponse;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiCallback;

public class FavouriteRequest extends ApiCallback {


    private final Context context;

    public FavouriteRequest(Context context, String userId, String page, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/favourite.php", listener);
        this.context = context;
        addParam("user_id", userId);
        addParam("page", page);
    }

    /**
     * Malformed JSON is logged and the pre-built empty FavouriteResponse is returned. An empty
     * string makes Gson return null, which replaces it.
     */
    public static FavouriteResponse parseFavourites(String response) {
        FavouriteResponse result = new FavouriteResponse();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, FavouriteResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public FavouriteResponse parseResponse(String response) {
        // Stored under key "121" before parsing and for every page, so a later page overwrites an
        // earlier one.
        Preferences.getInstance(context).setStringValue("121", response);
        return parseFavourites(response);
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
