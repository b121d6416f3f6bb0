/*
 * One double-wallpaper row. The server fields are read-only except id. The client fields mark a
 * row as an ad slot and hold its native ad. isAd is public and not transient, so it travels with
 * the item when the item is serialized. The ad object and its loaded flag are transient and are
 * lost.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One double wallpaper: two absolute image URLs to download, and the two shown in the preview. */
public class MatchItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("pro")
    @Expose
    private String pro;

    @SerializedName("background_url")
    @Expose
    private String backgroundUrl;

    @SerializedName("top_url")
    @Expose
    private String topUrl;

    @SerializedName("download_url")
    @Expose
    private String downloadUrl;

    @SerializedName("double_url")
    @Expose
    private String doubleUrl;

    /**
     * Reachable both as a public field and through isAd and setAd; because it is not transient, it
     * survives Java serialization.
     */
    public boolean isAd = false;
    /**
     * Transient, so it reads null after an item is deserialized, and the ad has to be attached
     * again.
     */
    private transient Object nativeAd;
    /**
     * Written through setNativeAdLoaded, but this class has no getter for it.
     */
    private transient boolean nativeAdLoaded;

    public String getId() {
        return id;
    }

    /**
     * id is the only server field with a setter, so the client can assign or change the id after
     * parsing.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPro() {
        return pro;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getTopUrl() {
        return topUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDoubleUrl() {
        return doubleUrl;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setNativeAdLoaded(boolean nativeAdLoaded) {
        this.nativeAdLoaded = nativeAdLoaded;
    }
}
