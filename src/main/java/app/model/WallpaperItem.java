/*
 * Describes one wallpaper entry, extending BaseWallpaper, that Gson fills from an API reply.
 * Almost every value is kept as a string, even width and height, so callers parse them as needed.
 * A group of fields for layered parts, from mask to back background, each has a twin read from a
 * key ending in _webp. Fields such as position, locked, featured, source, tag, count and enabled
 * have no JSON annotations and are changed here only through their setters. getFav and
 * getPostOrLiveId are the only accessors that add logic, supplying a default and a fallback.
 */
package app.model;

import android.text.TextUtils;

import api.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallpaperItem extends BaseWallpaper implements ApiResponse, Serializable {

    /**
     * Read from the nativeAd key and public, so callers may set it directly or through
     * setNativeAd; both paths change the same field.
     */
    @Expose
    @SerializedName("nativeAd")
    public boolean nativeAd = false;

    public boolean isNativeAd() {
        return this.nativeAd;
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Has no annotations; setPosition stores any int without a range check.
     */
    private int position;

    /**
     * Read from the customAdd key; it has no accessors here, so code reads and writes the public
     * field directly.
     */
    @Expose
    @SerializedName("customAdd")
    public boolean custom_add = false;

    /**
     * locked and featured both start false and change in this class only through setLocked and
     * setFeatured.
     */
    private boolean locked = false;
    private boolean featured = false;

    /**
     * Width and height arrive as text, so a caller needing numbers must parse them and cope with
     * null or non-numeric values.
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

    /**
     * Read from the pro key as text; nothing in this class interprets its value.
     */
    @Expose
    @SerializedName("pro")
    private String pro;

    /**
     * post_id and, below, live_id are the two identifiers getPostOrLiveId chooses between.
     */
    @Expose
    @SerializedName("post_id")
    private String postId;

    /**
     * Read from the like key as text, separate from the like list in WallpaperData, which holds
     * whole items.
     */
    @Expose
    @SerializedName("like")
    private String like;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("live_id")
    private String liveId;

    @Expose
    @SerializedName("download")
    private String download;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Category arrives as a single string here, whereas WallpaperData keeps lists of CategoryItem
     * objects.
     */
    @Expose
    @SerializedName("category")
    private String category;

    /**
     * img and vid are kept as given and never checked for emptiness in this class.
     */
    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("vid")
    private String vid;

    /**
     * user_id, profile_pic and follow are stored as text without any interpretation in this class.
     */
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
     * Starts non-null, unlike most string fields, so getCreaterLink returns a string when the
     * reply omits creater_link; a JSON null would still replace it.
     */
    @Expose
    @SerializedName("creater_link")
    private String createrLink = "";

    @SerializedName("creater_name")
    @Expose
    private String creatorName;

    /**
     * mask through back_background form a group of seven string fields, each paired with a field
     * read from the same key plus _webp.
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

    /**
     * The _webp twins have their own getters and setters, so setting one member of a pair leaves
     * the other unchanged.
     */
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

    /**
     * source, tag and count have no annotations and are set by callers; count starts at zero.
     */
    private String source;

    private String tag;

    private int count;

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Starts false and has no annotations; only setEnabled changes it in this class.
     */
    private boolean enabled;

    /**
     * Starts as the string 0 and is read from is_fav; setFav stores any value, including null,
     * unchecked.
     */
    @Expose
    @SerializedName("is_fav")
    private String isFav = "0";

    /**
     * Read from isSync as a boolean and public, so it can be changed directly or through setSync.
     */
    @Expose
    @SerializedName("isSync")
    public boolean isSync = false;

    public boolean isSync() {
        return this.isSync;
    }

    public void setSync(boolean isSync) {
        this.isSync = isSync;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getMaskWebp() {
        return maskWebp;
    }

    public void setMaskWebp(String maskWebp) {
        this.maskWebp = maskWebp;
    }

    public String getDialpadWebp() {
        return dialpadWebp;
    }

    public void setDialpadWebp(String dialpadWebp) {
        this.dialpadWebp = dialpadWebp;
    }

    public String getHoursWebp() {
        return hoursWebp;
    }

    public void setHoursWebp(String hoursWebp) {
        this.hoursWebp = hoursWebp;
    }

    public String getMinutesWebp() {
        return minutesWebp;
    }

    public void setMinutesWebp(String minutesWebp) {
        this.minutesWebp = minutesWebp;
    }

    public String getSecondsWebp() {
        return secondsWebp;
    }

    public void setSecondsWebp(String secondsWebp) {
        this.secondsWebp = secondsWebp;
    }

    public String getBackgroundWebp() {
        return backgroundWebp;
    }

    public void setBackgroundWebp(String backgroundWebp) {
        this.backgroundWebp = backgroundWebp;
    }

    public String getBackBackgroundWebp() {
        return backBackgroundWebp;
    }

    public void setBackBackgroundWebp(String backBackgroundWebp) {
        this.backBackgroundWebp = backBackgroundWebp;
    }

    public String getDialpad() {
        return dialpad;
    }

    public void setDialpad(String dialpad) {
        this.dialpad = dialpad;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackBackground() {
        return backBackground;
    }

    public void setBackBackground(String backBackground) {
        this.backBackground = backBackground;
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
        // TextUtils.isEmpty is true for null as well as an empty string, so a missing or JSON-null
        // is_fav set through setFav also reads as 0.
        if (TextUtils.isEmpty(isFav))
            return "0";
        else
            return isFav;
    }

    public void setFav(String isFav) {
        this.isFav = isFav;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Returns the value read from the webp key, independent of the layered fields ending in _webp.
     */
    public String getWebpUrl() {
        return webpUrl;
    }

    public void setWebpUrl(String webpUrl) {
        this.webpUrl = webpUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getCreaterLink() {
        return createrLink;
    }

    public void setCreaterLink(String createrLink) {
        this.createrLink = createrLink;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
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
        // Example: postId "10" returns "10" whatever liveId holds; postId null with liveId "42"
        // returns "42".
        if(!TextUtils.isEmpty(getPostId()))
            return getPostId();
        else if(!TextUtils.isEmpty(getLiveId()))
            return getLiveId();
        // Reached only when both ids are null or empty, so the caller gets the post id as it
        // stands, null or an empty string, never the live id.
        return getPostId();
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

}
