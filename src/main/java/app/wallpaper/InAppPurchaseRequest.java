/*
 * Sends a purchase record (user id, in-app purchase id and purchase token) to
 * wallspin_add_in_app_purchase.php and parses the server's reply as an ApiResult.
 */
package app.wallpaper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Observable;

import app.model.ApiResult;
import app.permissions.AppUtils;
import api.ApiResponse;
import network.ApiCallback;

public class InAppPurchaseRequest extends ApiCallback {


    Context context;

    public InAppPurchaseRequest(Context context,  String userId, String inAppPurchaseId, String purchaseToken, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/wallspin_add_in_app_purchase.php", listener);
        this.context = context;
        addParam("user_id", userId);
        addParam("in_app_purchase_id", inAppPurchaseId);
        addParam("purchaseToken", purchaseToken);
    }

    @Override
    public ApiResponse parseResponse(String response) {
        Log.e("API APP_PURCHASE",""+response);
        Gson gson = new Gson();
        
        // The response is logged in full before parsing. Gson runs without a try/catch here, so
        // malformed JSON throws out of parseResponse, and an empty body yields null.
        ApiResult result = gson.fromJson(response, new TypeToken<ApiResult>() {}.getType());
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
