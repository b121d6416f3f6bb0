/*
 * A Gson page of wallpapers, plus a transient copy of the response text that the caller keeps
 * through cacheRaw.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import api.ApiResponse;

/** A page of wallpapers under "post". The first page keeps its raw body for the offline cache. */
public class PostListResponse implements ApiResponse, Serializable {

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Null when "post" is absent, because no default list is set.
     */
    @SerializedName("post")
    @Expose
    private List<WallpaperItem> posts;

    /**
     * Transient, so neither Gson nor Java serialization carries it; it stays null unless cacheRaw
     * was called.
     */
    private transient String raw;

    public int getStatus() {
        return status;
    }

    public List<WallpaperItem> getPosts() {
        return posts;
    }

    public void cacheRaw(String raw) {
        this.raw = raw;
    }

    public String getRaw() {
        return raw;
    }
}
