package app.wallpaper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.PostListResponse;
import app.permissions.AppLog;
import app.posts.Preferences;
import network.ApiCallback;

public class PostListRequest extends ApiCallback {

    private final Context context;
    private final String page;
    private final String category;
    private final String url;

    /**
     * page is the page number as a string, and "1" marks the first page. The listener receives
     * results for this url.
     */
    public PostListRequest(Context context, String url, String page, String deviceId, String type, String category, String usedIds, String postId, ApiCallbackAdapter listener) {
        super(context, url, listener);
        this.context = context;
        this.page = page;
        this.category = category;
        this.url = url;
        addParam("user_id", Preferences.getInstance(context).getUserId());
        addParam("page", page);
        // post_id is sent only when it is non-empty.
        if (!TextUtils.isEmpty(postId))
            addParam("post_id", postId);
        addParam("device_id", deviceId);
        addParam("type", type);
        addParam("used_ids", usedIds);
        // The category filter is left out when empty or equal to "-1".
        if (!TextUtils.isEmpty(category) && !category.equalsIgnoreCase("-1"))
            addParam("category", category);
        else AppLog.debug("ct", "fdafd");
    }

    public static PostListResponse parsePosts(String response) {
        PostListResponse result = new PostListResponse();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, PostListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public PostListResponse parseResponse(String response) {
        // parsePosts returns an empty response on failure, never null from a throw, but an empty
        // body parses to null.
        PostListResponse apiResponse = parsePosts(response);
        // the first page keeps the raw response
        if (apiResponse != null && !TextUtils.isEmpty(page) && page.equalsIgnoreCase("1")) {
            apiResponse.cacheRaw(response);
        }
        return apiResponse;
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
