/*
 * Registers a device with wallspin_splash.php and counts app sessions in Preferences. The
 * constructor adds model and OS details only on the first session and adds the FCM token only
 * until a reply has been parsed after sending it. parseResponse records that the token was sent.
 */
package app.wallpaper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.albelio.football.players.MyApplicationClass;

import java.util.Observable;

import app.model.ApiResult;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiCallback;

public class RegisterUserRequest extends ApiCallback {
    private final Context context;
    /**
     * True only when this instance put fcm_id into its parameters, so parseResponse marks the
     * token as sent only for requests that carried it.
     */
    private boolean tokenAdded;
    public RegisterUserRequest(Context context, String deviceId, String fcmToken, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/wallspin_splash.php", listener);
        this.context = context;
        Preferences preferences = Preferences.getInstance(context);
        // The stored count plus one. For example, 0 becomes 1, which adds model_number and
        // os_version, while a stored 1 becomes 2 and skips them.
        int session = preferences.getUserSession() + 1;
        // device details are only sent on the first session
        if (session == 1) {
            addParam("model_number", AppUtils.getModelNumber());
            addParam("os_version", Build.VERSION.SDK_INT + "");
        }
        // fcmToken must not be null, and an empty one is skipped. The sent flag is set once the
        // server's answer is parsed.
        if (!fcmToken.isEmpty() && !Preferences.getInstance(MyApplicationClass.getInstance()).isTokenSend()) {
            addParam("fcm_id", "" + fcmToken);
            Log.e("FCMToken: ", "request " + fcmToken);
            tokenAdded = true;
        }
        addParam("device_id", deviceId);
        addParam("app_version", "" + AppUtils.getAppVersion(context));
        // Saved at construction, so creating a request counts a session even if its reply never
        // arrives.
        preferences.setUserSession(session);
    }

    @Override
    public ApiResult parseResponse(String response) {
        ApiResult result = new ApiResult();
        try {
            Log.e("add_user- :", response);
            Gson gson = new Gson();
            result = gson.fromJson(response, ApiResult.class);
            // Set whenever Gson returns without throwing, including when an empty body makes it
            // return null. Only an exception leaves the flag unset.
            if (tokenAdded) {
                Preferences.getInstance(MyApplicationClass.getInstance()).setTokenSend(true);
            }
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
