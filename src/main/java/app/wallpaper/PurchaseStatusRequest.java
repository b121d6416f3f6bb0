/*
 * Posts a user id to wallspin_splash.php and reads the reply as a plain ApiResult. SplashRequest
 * and RegisterUserRequest use the same endpoint with other parameters and result types.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.ApiResult;
import app.permissions.AppUtils;
import api.ApiResponse;
import network.ApiCallback;

public class PurchaseStatusRequest extends ApiCallback {


    private final Context context;

    public PurchaseStatusRequest(Context context,  String userId, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/wallspin_splash.php", listener);
        this.context = context;
        addParam("user_id", userId);
    }

    @Override
    public ApiResponse parseResponse(String response) {
        Log.e("SplashActivity: ", response );
        Log.e("PurchaseStatus :", response);
        Gson gson = new Gson();
        // No try/catch, so malformed JSON throws out of parseResponse. The same response is logged
        // twice beforehand under two tags.
        ApiResult result = gson.fromJson(response, ApiResult.class);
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
