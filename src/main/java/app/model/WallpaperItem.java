package app.model;

import android.text.TextUtils;

import api.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallpaperItem extends BaseWallpaper implements ApiResponse, Serializable {

    /**
     * Read from the key "nativeAd". The field is public, so it can be set directly or through
     * setNativeAd.
     */
    @Expose
    @SerializedName("nativeAd")
    public boolean nativeAd = false;

    public boolean isNativeAd() {
        return this.nativeAd;
    }

    public void setNativeAd(boolean nativeAd2) {
        this.nativeAd = nativeAd2;
    }

    private int position;

    /**
     * The JSON key "customAdd" differs from the field name, and there is no accessor, so only
     * direct field access reaches it.
     */
    @Expose
    @SerializedName("customAdd")
    public boolean custom_add = false;

    private boolean locked = false;
    private boolean featured = false;

    /**
     * Width and height arrive as strings. Parse them before doing arithmetic, since a missing key
     * leaves them null.
     */
    @Expose
    @SerializedName("width")
    private String width;

    @Expose
    @SerializedName("height")
    private String height;

    @Expose
    @SerializedName("webp")
    private String webpUrl;

    @Expose
    @SerializedName("pro")
    private String pro;

    @Expose
    @SerializedName("post_id")
    private String postId;

    @Expose
    @SerializedName("like")
    private String like;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Used as the fallback identifier in getPostOrLiveId when the post id is empty.
     */
    @Expose
    @SerializedName("live_id")
    private String liveId;

    @Expose
    @SerializedName("download")
    private String download;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("vid")
    private String vid;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    @Expose
    @SerializedName("follow")
    private String follow;

    /**
     * Starts as an empty string instead of null, but setCreaterLink or an explicit JSON null can
     * still make it null.
     */
    @Expose
    @SerializedName("creater_link")
    private String createrLink = "";

    /**
     * The key "creater_name" keeps that spelling, while this field and its accessors use
     * "creator", unlike createrLink.
     */
    @SerializedName("creater_name")
    @Expose
    private String creatorName;

    /**
     * Each of the seven layer fields from here to backBackground has a matching *_webp field
     * below. The two sets are independent strings.
     */
    @Expose
    @SerializedName("mask")
    private String mask;

    @Expose
    @SerializedName("dialpad")
    private String dialpad;

    @Expose
    @SerializedName("hours")
    private String hours;

    @Expose
    @SerializedName("minutes")
    private String minutes;

    @Expose
    @SerializedName("seconds")
    private String seconds;

    @Expose
    @SerializedName("background")
    private String background;

    @Expose
    @SerializedName("back_background")
    private String backBackground;

    @Expose
    @SerializedName("mask_webp")
    private String maskWebp;

    @Expose
    @SerializedName("dialpad_webp")
    private String dialpadWebp;

    @Expose
    @SerializedName("hours_webp")
    private String hoursWebp;

    @Expose
    @SerializedName("minutes_webp")
    private String minutesWebp;

    @Expose
    @SerializedName("seconds_webp")
    private String secondsWebp;

    @Expose
    @SerializedName("background_webp")
    private String backgroundWebp;

    @Expose
    @SerializedName("back_background_webp")
    private String backBackgroundWebp;

    private String source;

    private String tag;

    private int count;

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String str) {
        this.creatorName = str;
    }

    private boolean enabled;

    /**
     * This is a string flag, not a boolean. It defaults to "0", and getFav also reports "0" for
     * null or empty.
     */
    @Expose
    @SerializedName("is_fav")
    private String isFav = "0";

    /**
     * The public field shares its name with the accessor isSync(), and both refer to this one
     * value.
     */
    @Expose
    @SerializedName("isSync")
    public boolean isSync = false;

    public boolean isSync() {
        return this.isSync;
    }

    public void setSync(boolean z) {
        this.isSync = z;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String str) {
        this.mask = str;
    }

    public String getMaskWebp() {
        return maskWebp;
    }

    public void setMaskWebp(String str) {
        this.maskWebp = str;
    }

    public String getDialpadWebp() {
        return dialpadWebp;
    }

    public void setDialpadWebp(String str) {
        this.dialpadWebp = str;
    }

    public String getHoursWebp() {
        return hoursWebp;
    }

    public void setHoursWebp(String str) {
        this.hoursWebp = str;
    }

    public String getMinutesWebp() {
        return minutesWebp;
    }

    public void setMinutesWebp(String str) {
        this.minutesWebp = str;
    }

    public String getSecondsWebp() {
        return secondsWebp;
    }

    public void setSecondsWebp(String str) {
        this.secondsWebp = str;
    }

    public String getBackgroundWebp() {
        return backgroundWebp;
    }

    public void setBackgroundWebp(String str) {
        this.backgroundWebp = str;
    }

    public String getBackBackgroundWebp() {
        return backBackgroundWebp;
    }

    public void setBackBackgroundWebp(String str) {
        this.backBackgroundWebp = str;
    }

    public String getDialpad() {
        return dialpad;
    }

    public void setDialpad(String str) {
        this.dialpad = str;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String str) {
        this.hours = str;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String str) {
        this.minutes = str;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String str) {
        this.seconds = str;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String str) {
        this.background = str;
    }

    public String getBackBackground() {
        return backBackground;
    }

    public void setBackBackground(String str) {
        this.backBackground = str;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // An empty favourite flag is reported as "0"
    public String getFav() {
        // TextUtils.isEmpty also treats null as empty, so setFav(null) and setFav("") both read
        // back as "0".
        if (TextUtils.isEmpty(isFav))
            return "0";
        else
            return isFav;
    }

    public void setFav(String str) {
        this.isFav = str;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String str) {
        this.pro = str;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String str) {
        this.like = str;
    }

    public String getName() {
        return name;
    }

    public void setName(String str) {
        this.name = str;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String str) {
        this.download = str;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String str) {
        this.category = str;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String str) {
        this.img = str;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String str) {
        this.vid = str;
    }

    public String getType() {
        return type;
    }

    public void setType(String str) {
        this.type = str;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String str) {
        this.liveId = str;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String str) {
        this.postId = str;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public void setWebpUrl(String str) {
        this.webpUrl = str;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String str) {
        this.follow = str;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String str) {
        this.profilePic = str;
    }

    public String getCreaterLink() {
        return createrLink;
    }

    public void setCreaterLink(String str) {
        this.createrLink = str;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String str) {
        this.width = str;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String str) {
        this.height = str;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // Prefers the post id, falls back to the live id
    public String getPostOrLiveId(){
        // Example: post id "" and live id "7" gives "7", while post id "12" wins over any live id.
        if(!TextUtils.isEmpty(getPostId()))
            return getPostId();
        else if(!TextUtils.isEmpty(getLiveId()))
            return getLiveId();
        // When both are empty, the post id itself is returned, so the result may be null or "".
        return getPostId();
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

}
