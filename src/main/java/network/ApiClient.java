/*
 * Holds a Context and passes it to every request it builds. Each public method creates one
 * request, and run stamps it with a fixed request code before executing it. A listener serving
 * several calls can therefore tell the answers apart in onSuccess or through ApiError's code.
 * Nothing is returned or kept, so a request started here cannot be cancelled from this class.
 */
package network;

import android.content.Context;

import java.util.Observable;

import api.ApiResponse;
import app.model.AdItem;
import app.wallpaper.AddAllRequest;
import app.wallpaper.CategoryListRequest;
import app.wallpaper.InAppNoRequest;
import app.wallpaper.InAppPurchaseRequest;
import app.wallpaper.PostListRequest;
import app.wallpaper.PurchaseStatusRequest;
import app.wallpaper.ReferalRequest;
import app.wallpaper.RegisterUserRequest;
import app.wallpaper.SplashRequest;
import app.wallpaper.WallpaperListRequest;

/**
 * The app's entry to the server: each method builds its request class, tags it with its request
 * code and runs it. Answers reach the listener on the main thread.
 */
public class ApiClient {

    /**
     * The request codes handed back to listeners. Each method has its own code, even where two
     * methods build the same request class.
     */
    public static final int REGISTER_DEVICE = 101;
    public static final int UPDATE_FCM_TOKEN = 102;
    public static final int WALLPAPER_LIST = 103;
    public static final int SIMILAR_RINGTONES = 104;
    public static final int SIMILAR_POSTS = 105;
    public static final int CATEGORY_LIST = 106;
    public static final int DOUBLE_LIST = 107;
    public static final int CHECK_PURCHASE = 108;
    public static final int CHECK_SUBSCRIPTION = 109;
    public static final int SEND_PURCHASE = 110;
    public static final int SYNC_COUNTS = 111;
    public static final int SEND_REFERRER = 112;
    public static final int APP_SETTINGS = 113;

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * The code has to be set before execute, so that both the success callback and any ApiError
     * carry it.
     */
    private static void run(ApiCallback request, int requestCode) {
        request.setRequestCode(requestCode);
        request.execute();
    }

    public void fetchCategories(ApiCallback.ApiCallbackAdapter listener) {
        run(new CategoryListRequest(context, listener), CATEGORY_LIST);
    }

    /** The double-wallpaper list: page number and the quoted ids already shown. */
    public void requestDoubleList(String url, String page, String usedIds, ApiCallback.ApiCallbackAdapter listener) {
        // An inline request that sends its params as a GET query and parses the body with
        // JsonParser.parse.
        ApiCallback request = new ApiCallback(context, url, listener) {
            @Override
            public ApiResponse parseResponse(String response) {
                return JsonParser.parse(response);
            }

            // This request reports no progress and returns no observable.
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
        };
        // Both params are always sent. A null page or used-ids string goes out as an empty value
        // through addParam.
        request.addParam("page", page);
        request.addParam("used_ids", usedIds);
        run(request, DOUBLE_LIST);
    }

    public void requestPage(String url, String page, String type, String usedIds, AdItem ringtoneCategory, String category, ApiCallback.ApiCallbackAdapter listener) {
        // Builds the same request as getSimilarRingtones. Only the request code differs, and the
        // listener decides what the list is for.
        run(new WallpaperListRequest(context, url, page, type, usedIds, ringtoneCategory, category, listener), WALLPAPER_LIST);
    }

    public void getSimilarRingtones(String url, String page, String type, String usedIds, AdItem ringtoneCategory, String category, ApiCallback.ApiCallbackAdapter listener) {
        // Tagged SIMILAR_RINGTONES, so a listener that also loads a main page can tell the two
        // answers apart.
        run(new WallpaperListRequest(context, url, page, type, usedIds, ringtoneCategory, category, listener), SIMILAR_RINGTONES);
    }

    public void getSimilarPosts(String url, String page, String deviceId, String type, String category, String usedIds, String postId, ApiCallback.ApiCallbackAdapter listener) {
        run(new PostListRequest(context, url, page, deviceId, type, category, usedIds, postId, listener), SIMILAR_POSTS);
    }

    public void registerDevice(String deviceId, String fcmToken, ApiCallback.ApiCallbackAdapter listener) {
        // registerDevice and updateFcmToken send an identical request and differ only in their
        // request code.
        run(new RegisterUserRequest(context, deviceId, fcmToken, listener), REGISTER_DEVICE);
    }

    public void updateFcmToken(String deviceId, String fcmToken, ApiCallback.ApiCallbackAdapter listener) {
        run(new RegisterUserRequest(context, deviceId, fcmToken, listener), UPDATE_FCM_TOKEN);
    }

    public void fetchSettings(String userId, ApiCallback.ApiCallbackAdapter listener) {
        run(new SplashRequest(context, userId, listener), APP_SETTINGS);
    }

    public void checkPurchase(String userId, ApiCallback.ApiCallbackAdapter listener) {
        run(new PurchaseStatusRequest(context, userId, listener), CHECK_PURCHASE);
    }

    public void checkSubscription(String userId, ApiCallback.ApiCallbackAdapter listener) {
        run(new InAppNoRequest(context, userId, listener), CHECK_SUBSCRIPTION);
    }

    public void sendPurchase(String userId, String inAppPurchaseId, String purchaseToken, ApiCallback.ApiCallbackAdapter listener) {
        run(new InAppPurchaseRequest(context, userId, inAppPurchaseId, purchaseToken, listener), SEND_PURCHASE);
    }

    public void syncAllCounts(String like, String view, String download, String ringtone, String userId, ApiCallback.ApiCallbackAdapter listener) {
        // All four counters and the user id go in one request, tagged SYNC_COUNTS.
        run(new AddAllRequest(context, like, view, download, ringtone, userId, listener), SYNC_COUNTS);
    }

    public void sendReferrer(String utmSource, ApiCallback.ApiCallbackAdapter listener) {
        // Only the source value is passed here, with no user or device id.
        run(new ReferalRequest(context, utmSource, listener), SEND_REFERRER);
    }
}
