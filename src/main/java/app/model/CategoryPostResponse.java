/*
 * Holds a decoded API reply: a numeric status, a message, and AdItem and Ringtone lists that Gson
 * reads from the keys category and post.
 */
package app.model;

import api.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryPostResponse implements ApiResponse, Serializable {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Starts as null, not empty, so getCategories and getPosts return null when the reply omits
     * the key; check before iterating.
     */
    @SerializedName("category")
    @Expose
    private List<AdItem> categories = null;

    @SerializedName("post")
    @Expose
    private List<Ringtone> posts = null;

    public List<AdItem> getCategories() {
        return categories;
    }

    public String getMessage() {
        return message;
    }

    public List<Ringtone> getPosts() {
        return posts;
    }

    public Integer getStatus() {
        return status;
    }
}
