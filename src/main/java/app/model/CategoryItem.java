/*
 * A category mapped by Gson that also implements api.ApiResponse, so a single category can serve
 * as a response type. The server fields are read-only except image, which the client may replace
 * after parsing. The gradient colours exist only on the client and must be set again once an item
 * has been deserialized.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import api.ApiResponse;

/**
 * One wallpaper category (or a menu link). "name" is the category filter sent to the server;
 * a non-empty "webp" selects the webp image folder. The gradient colours are set on the client.
 */
public class CategoryItem implements ApiResponse, Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("webp")
    @Expose
    private String webp;

    @SerializedName("ad_tag")
    @Expose
    private String adTag;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * Transient, so Gson ignores it and Java serialization drops it; after an item is deserialized
     * it reads null until setColors is called again.
     */
    private transient int[] colors;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * The only server field with a setter, so the client can replace the picture name after
     * parsing.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getWebp() {
        return webp;
    }

    public String getAdTag() {
        return adTag;
    }

    public String getLink() {
        return link;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
