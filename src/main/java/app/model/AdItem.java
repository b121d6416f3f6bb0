/*
 * A read-only record mapped by Gson: there are no setters, so its three fields are filled only by
 * deserialization.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A ringtone category: "category" is the filter sent to the server, "image" its picture name. */
public class AdItem implements Serializable {

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * The label for the tile; it stays null when the key is absent, because no default is set.
     */
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
