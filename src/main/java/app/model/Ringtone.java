/*
 * Extends BaseWallpaper, so a ringtone row also carries a native ad, an ad index and a favourite
 * state. The server fields are read-only except id. The four flags set on the client mark ad,
 * interstitial, banner and locked rows, and these flags stay with the item through Java
 * serialization.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ringtone of a list answer ("post"). The sound is base + "ringtone/" + file name; the picture
 * path is relative to base. Ad rows carry no server fields.
 */
public class Ringtone extends BaseWallpaper implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("file_name")
    @Expose
    private String fileName;

    /**
     * Mapped from the "thumbnail" key, although the field is named imagePath; the thumb_url key
     * further down is a separate value.
     */
    @SerializedName("thumbnail")
    @Expose
    private String imagePath;

    /**
     * Defaults to "0", so getIsPro is non-null when the key is absent; an explicit JSON null still
     * replaces it.
     */
    @SerializedName("pro")
    @Expose
    private String isPro = "0";

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * url and thumb_url are kept exactly as sent; this class builds no paths from base.
     */
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("thumb_url")
    @Expose
    private String thumbUrl;

    /**
     * Flags used only on the client. They carry no annotations and are not transient, so, unlike
     * the inherited ad object, they survive Java serialization of the item.
     */
    private boolean isAd;
    private boolean interstitial;
    private boolean banner;
    private boolean locked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // id is the only server field with a setter, so ad rows, which lack server fields, can
        // still be given an id.
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIsPro() {
        return isPro;
    }

    public String getCategory() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setIsAd(boolean ad) {
        isAd = ad;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    public boolean isBanner() {
        return banner;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
