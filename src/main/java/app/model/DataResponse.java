/*
 * Holds a decoded API reply whose status arrives as a string, unlike the numeric status in
 * CategoryPostResponse, plus a message and a WallpaperData object read from the data key.
 */
package app.model;

import api.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DataResponse implements ApiResponse, Serializable {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private WallpaperData data;

    /**
     * Null when the reply has no data key.
     */
    public WallpaperData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
