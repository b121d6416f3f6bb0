/*
 * Requests the category list from wallspin_category_list.php and turns the JSON into a
 * DataResponse. parseResponse first hands the raw text to Preferences and then delegates to the
 * static parser.
 */
package app.wallpaper;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Observable;

import app.model.DataResponse;
import app.permissions.AppUtils;
import app.posts.Preferences;
import network.ApiCallback;

public class CategoryListRequest extends ApiCallback {

    private final Context context;

    public CategoryListRequest(Context context, ApiCallbackAdapter listener) {
        super(context, AppUtils.getBaseUrl() + "wallspin/wallspin_category_list.php", listener);
        this.context = context;
    }

    /**
     * Static, so it needs no request instance. Result starts as an empty DataResponse, so
     * malformed JSON is logged and that empty object is returned, while an empty string gives null
     * from Gson.
     */
    public static DataResponse parseCategories(String response) {
        DataResponse result = new DataResponse();
        try {
            Gson gson = new Gson();
            result = gson.fromJson(response, DataResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DataResponse parseResponse(String response) {
        // The raw text is stored under key "106" before parsing, so a response that fails to parse
        // is still kept.
        Preferences.getInstance(context).setStringValue("106", response);
        return parseCategories(response);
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
