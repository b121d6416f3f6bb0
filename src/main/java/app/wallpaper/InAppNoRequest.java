/*
 * Posts the user id to in_app_no.php and parses the reply into an InAppResponse, returned as an
 * ApiResponse.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Observable;

import app.model.InAppResponse;
import app.permissions.AppUtils;
import api.ApiResponse;
import network.ApiCallback;

public class InAppNoRequest extends ApiCallback {

    Context context;

    public InAppNoRequest(Context context, String userId, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/in_app_no.php", listener);
        this.context = context;
        addParam("user_id", userId);

    }

    @Override
    public ApiResponse parseResponse(String response) {
        Log.e("in_app_no ", "onResponseReceived : " + response);
        Gson gson = new Gson();

        // The TypeToken resolves to the same type as InAppResponse.class. There is no try/catch,
        // so malformed JSON throws out of parseResponse and an empty body returns null.
        InAppResponse result = gson.fromJson(response, new TypeToken<InAppResponse>() {}.getType());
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
