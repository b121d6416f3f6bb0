/*
 * A Gson record of a favourites page; the status arrives as a string and the message has no
 * getter.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

/** A page of the user's favourites under "data". */
public class FavouriteResponse implements ApiResponse, Serializable {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Null when "data" is missing, because no default list is set; check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<WallpaperItem> data;

    public String getStatus() {
        return status;
    }

    public List<WallpaperItem> getData() {
        return data;
    }
}
