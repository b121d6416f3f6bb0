/*
 * Posts a paged search, made of user id, page number and search text, to search.php and parses the
 * reply into a SearchResponse.
 */
package app.wallpaper;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.SearchResponse;
import app.permissions.AppUtils;
import network.ApiCallback;

public class SearchRequest extends ApiCallback {


    public SearchRequest(Context context, String page, String userId, String search, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/search.php", listener);
        addParam("user_id", userId);
        addParam("page", page);
        addParam("search", search);
    }

    /**
     * Malformed JSON gives an empty SearchResponse instead of throwing, and nothing is cached.
     */
    @Override
    public SearchResponse parseResponse(String response) {
        // The empty object is what a parse failure returns. An empty body still returns null,
        // because Gson then returns null without throwing.
        SearchResponse result = new SearchResponse();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, SearchResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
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
