/*
 * A Gson page of search results, holding a string status, a message and the list of posts.
 */
package app.model;

import api.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements api.ApiResponse and Serializable, like the other page records, but adds no fields
 * that live only on the client.
 */
public class SearchResponse implements ApiResponse, Serializable {

    /**
     * Status is a String here, not an Integer as in CategoryPostResponse.
     */
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Readable through getMessage, unlike FavouriteResponse, which keeps its message without a
     * getter.
     */
    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Nothing here assigns this final field, so only reflective filling sets it, and it stays null
     * when "post" is absent.
     */
    @SerializedName("post")
    @Expose
    private final List<WallpaperItem> posts = null;

    public String getMessage() {
        return message;
    }

    public List<WallpaperItem> getPosts() {
        return posts;
    }

    public String getStatus() {
        return status;
    }
}
