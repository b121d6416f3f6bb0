/*
 * Builds a call to wallspin_add_all.php that uploads a user's counters in one request and parses
 * the reply into an ApiResult. The like, view, download and ringtone values come from the caller.
 * The unlike count and the live_w_ and live_c_ like, unlike, download and view counts are read
 * from Preferences in the constructor, so the request carries the values stored at that moment.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.ApiResult;
import app.permissions.AppUtils;
import app.posts.Preferences;
import api.ApiResponse;
import network.ApiCallback;

public class AddAllRequest extends ApiCallback {

    Context context;

    public AddAllRequest(Context context, String like, String view, String download, String ringtone, String userId, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/wallspin_add_all.php", listener);
        this.context = context;
        addParam("user_id", userId);
        // Preferences is read only here, so changes to the stored counts after construction do not
        // reach this request.
        Preferences preferences = Preferences.getInstance(context);
        addParam("like", like);
        addParam("unlike", preferences.getIsUnlikeCount());
        addParam("download", download);
        addParam("ringtone_d", ringtone);
        Log.e("ringtone_d: ", ringtone);
        addParam("view", view);
        addParam("live_w_like", preferences.getIsLikeCountLive());
        addParam("live_w_unlike", preferences.getIsUnlikeCountLive());
        addParam("live_w_download", preferences.getIsDownloadCountLive());
        addParam("live_w_view", preferences.getIsViewCountLive());

        addParam("live_c_like", preferences.getIsLikeCountClock());
        addParam("live_c_unlike", preferences.getIsUnlikeCountClock());
        addParam("live_c_download", preferences.getIsDownloadCountClock());
        addParam("live_c_view", preferences.getIsViewCountClock());

    }

    @Override
    public ApiResponse parseResponse(String response) {
        Log.e("wallspin/wallspin_add_all.php ", "onResponseReceived : " + response);
        Gson gson = new Gson();
        // Gson runs without a try/catch, so malformed JSON throws out of parseResponse. An empty
        // body returns null instead of an ApiResult.
        return gson.fromJson(response, ApiResult.class);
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
