/*
 * Posts a user id to wallspin_splash.php and parses the reply into a SplashResponse. The static
 * parser also stores the raw text in Preferences.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.SplashResponse;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiCallback;

public class SplashRequest extends ApiCallback {

    private final Context context;

    public SplashRequest(Context context,  String userId, ApiCallbackAdapter listener) {

        super(context, AppUtils.getBaseUrl() + "wallspin/wallspin_splash.php", listener);
        this.context = context;
        addParam("user_id", userId);
    }


    /**
     * The raw text is stored under key "113" only after Gson returns. Malformed JSON is therefore
     * not stored and yields the empty SplashResponse. An empty body is stored and returns null.
     */
    public static SplashResponse parseSplash(Context context, String response) {
        SplashResponse result = new SplashResponse();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, SplashResponse.class);
            Preferences.getInstance(context).setStringValue("113", response);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public SplashResponse parseResponse(String response) {
        Log.e("SplashActivity: ", response );
        return parseSplash(context, response);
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
