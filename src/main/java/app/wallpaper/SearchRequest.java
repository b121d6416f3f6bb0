package app.wallpaper;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.PostListResponse2;
import app.permissions.AppUtils;
import network.ApiCallback;

public class SearchRequest extends ApiCallback {


    public SearchRequest(Context context, String page, String uId, String search, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/search.php", listener);
        addParam("user_id", uId);
        addParam("page", page);
        addParam("search", search);
    }

    /**
     * Malformed JSON gives an empty PostListResponse2 instead of throwing, and nothing is cached.
     */
    @Override
    public PostListResponse2 parseResponse(String response) {
        PostListResponse2 result = new PostListResponse2();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, PostListResponse2.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onProgress(int arg0) {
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
