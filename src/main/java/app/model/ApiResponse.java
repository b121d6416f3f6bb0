/*
 * Holds one parsed page of double-wallpaper rows and, separately, the raw response text that the
 * caller attaches through setBody so the page can be reused offline.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the double-wallpaper list (double_w.php). The body is the raw JSON it was parsed
 * from, kept for the offline cache.
 */
public class ApiResponse implements api.ApiResponse, Serializable {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Starts as an empty list, so getItems is non-null when "data" is missing; an explicit JSON
     * null still replaces it.
     */
    @SerializedName("data")
    @Expose
    private List<MatchItem> items = new ArrayList<>();

    /**
     * Transient, so Gson skips it and Java serialization drops it; it is set only through setBody.
     */
    private transient String body;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<MatchItem> getItems() {
        return items;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
