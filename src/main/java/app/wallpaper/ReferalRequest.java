/*
 * Reports a utm_source value to referal.php and parses the reply into an EmptyModel.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Observable;

import app.model.EmptyModel;
import app.permissions.AppUtils;
import api.ApiResponse;
import network.ApiCallback;

public class ReferalRequest extends ApiCallback {

    Context context;

    public ReferalRequest(Context context, String utm_source, ApiCallbackAdapter listener) {
        // utm_source travels in the query string exactly as given, not through addParam. The path
        // also starts with a slash, unlike the other endpoints built on getBaseUrl.
        super(context, AppUtils.getBaseUrl() + "/wallspin/referal.php?utm_source=" + utm_source, listener);
        this.context = context;
    }

    @Override
    public ApiResponse parseResponse(String response) {
        Log.e("UTM API",""+response);
        Gson gson = new Gson();

        return gson.fromJson(response, new TypeToken<EmptyModel>() {}.getType());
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
