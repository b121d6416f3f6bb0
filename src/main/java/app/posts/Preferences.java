/*
 * Wraps the default SharedPreferences in typed getters and setters, one pair per stored setting,
 * each with its own fallback for a missing key. Most setters call commit(), which writes
 * synchronously, while a few use apply(), which writes in the background; the getters read the
 * same store either way. getInstance keeps a static instance, but the public constructor also
 * allows separate objects over the same default file. Two methods read and write a static
 * CommonUtils flag instead of storage, and the two URL getters return literals.
 */
package app.posts;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.permissions.CommonUtils;

public class Preferences {

    /**
     * These strings are the stored key names; changing one makes values saved under the old name
     * unreachable, although they remain in the file.
     */
    private final String isViewCountKey = "IS_VIEW_COUNT";
    private final String isLikeCountKey = "IS_LIKE_COUNT";
    private final String isUnlikeCountKey = "IS_UNLIKE_COUNT";
    private final String isDownloadCountKey = "IS_DOWNLOAD_COUNT";

    private final String isDownloadCountRingToneKey = "IS_DOWNLOAD_COUNT_RING_TONE";

    private final String isViewCountLiveKey = "IS_VIEW_COUNT_LIVE";
    private final String isLikeCountLiveKey = "IS_LIKE_COUNT_LIVE";
    private final String isUnlikeCountLiveKey = "IS_UNLIKE_COUNT_LIVE";
    private final String isDownloadCountLiveKey = "IS_DOWNLOAD_COUNT_LIVE";

    private final String isViewCountClockKey = "IS_VIEW_COUNT_CLOCK";
    private final String isLikeCountClockKey = "IS_LIKE_COUNT_CLOCK";
    private final String isUnlikeCountClockKey = "IS_UNLIKE_COUNT_CLOCK";
    private final String isDownloadCountClockKey = "IS_DOWNLOAD_COUNT_CLOCK";

    private final String isFirstKey = "is_first";
    private final String domainKey = "domain";
    private final String dialpadKey = "dialpad";
    private final String isProKey = "is_pro";
    private final String pipPhotoBlurKey = "pip_photo_blur";
    private final String themeSelectedKey = "theme_selected";
    private final String imagesKey = "images";
    private final String secondKey = "second";
    private final String hoursKey = "hours";
    private final String minutesKey = "minutes";
    private final String userIdKey = "USER_ID";
    private final String emailKey = "EMAIL";
    private final String passwordKey = "PASSWORD";
    private final String newUserKey = "NEW_USER";
    private final String isClockUpdateKey = "is_clock_update";
    private final String timeDurationIndexKey = "time_duration_index";

    private final String appThemeKey = "APP_THEME";

    /**
     * Holds the object from the first getInstance call; that call's Context is the one used, and
     * later Context arguments are ignored.
     */
    public static Preferences instance;
    SharedPreferences prefs;

    public Preferences(Context mContext) {
        // Reads the app's default preferences file, so values set here are visible to any other
        // code that opens that same file.
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    public static Preferences getInstance(Context mContext) {
        if (instance == null) {
            instance = new Preferences(mContext);
        }
        return instance;
    }

    /**
     * Returns a literal and reads no stored value, so setDomain does not change it; getCdnUrl
     * works the same way.
     */
    public String getBaseUrl() {
        String base = "https://backend.example/";
        return base;
    }

    public String getCdnUrl() {
        String cdn = "https://cdn.backend.example/";
        return cdn;
    }


    public void setTokenSend(boolean isTokenSend) {
        // commit() writes to disk before returning and reports success as a boolean, which this
        // setter drops; most setters below follow this pattern.
        prefs.edit().putBoolean("IS_TOKEN_SEND", isTokenSend).commit();
    }

    public boolean isTokenSend() {
        // Defaults to false, so a token counts as unsent until setTokenSend(true).
        boolean isTokenSend = prefs.getBoolean("IS_TOKEN_SEND", false);
        return isTokenSend;
    }

    public void setUserInFirstTime(boolean isUserInSplash) {
        // apply() returns at once and writes in the background; a read right after still sees the
        // new value because the in-memory copy is updated first.
        prefs.edit().putBoolean("USER_IN_FIRST_TIME", isUserInSplash).apply();
    }

    public boolean isUserInFirstTime() {
        // Both splash flags default to false and are written with apply().
        return prefs.getBoolean("USER_IN_FIRST_TIME", false);
    }

    public void setUserInSplashIntro(boolean isUserInSplash) {
        prefs.edit().putBoolean("USER_IN_SPLASH_INTRO", isUserInSplash).apply();
    }

    public boolean isUserInSplashIntro() {
        return prefs.getBoolean("USER_IN_SPLASH_INTRO", false);
    }


    /**
     * The view, like, unlike and download values are strings, each in a plain, Live and Clock
     * variant under separate keys, so each of the twelve is set and read on its own.
     */
    public void setIsViewCount(String IS_VIEW_COUNT) {
        prefs.edit().putString(isViewCountKey, IS_VIEW_COUNT).commit();
    }

    public String getIsViewCount() {
        // Returns an empty string until a value is set, so callers that parse it as a number must
        // handle "" first; most other string getters share this default.
        String IS_VIEW_COUNT = prefs.getString(isViewCountKey, "");
        return IS_VIEW_COUNT;
    }

    public void setIsViewCountLive(String IS_VIEW_COUNT) {
        prefs.edit().putString(isViewCountLiveKey, IS_VIEW_COUNT).commit();
    }

    public String getIsViewCountLive() {
        String IS_VIEW_COUNT = prefs.getString(isViewCountLiveKey, "");
        return IS_VIEW_COUNT;
    }

    public void setIsViewCountClock(String IS_VIEW_COUNT) {
        prefs.edit().putString(isViewCountClockKey, IS_VIEW_COUNT).commit();
    }

    public String getIsViewCountClock() {
        String IS_VIEW_COUNT = prefs.getString(isViewCountClockKey, "");
        return IS_VIEW_COUNT;
    }

    public void setIsLikeCount(String IS_LIKE_COUNT) {
        prefs.edit().putString(isLikeCountKey, IS_LIKE_COUNT).commit();
    }

    public String getIsLikeCount() {
        String value = prefs.getString(isLikeCountKey, "");
        return value;
    }

    public void setIsLikeCountLive(String IS_LIKE_COUNT) {
        prefs.edit().putString(isLikeCountLiveKey, IS_LIKE_COUNT).commit();
    }

    public String getIsLikeCountLive() {
        String value = prefs.getString(isLikeCountLiveKey, "");
        return value;
    }

    public void setIsLikeCountClock(String IS_LIKE_COUNT) {
        prefs.edit().putString(isLikeCountClockKey, IS_LIKE_COUNT).commit();
    }

    public String getIsLikeCountClock() {
        String value = prefs.getString(isLikeCountClockKey, "");
        return value;
    }

    public void setIsUnlikeCount(String IS_UNLIKE_COUNT) {
        prefs.edit().putString(isUnlikeCountKey, IS_UNLIKE_COUNT).commit();
    }

    public String getIsUnlikeCount() {
        String value = prefs.getString(isUnlikeCountKey, "");
        return value;
    }

    public void setIsUnlikeCountLive(String IS_UNLIKE_COUNT) {
        prefs.edit().putString(isUnlikeCountLiveKey, IS_UNLIKE_COUNT).commit();
    }

    public String getIsUnlikeCountLive() {
        String value = prefs.getString(isUnlikeCountLiveKey, "");
        return value;
    }

    public void setIsUnlikeCountClock(String IS_UNLIKE_COUNT) {
        prefs.edit().putString(isUnlikeCountClockKey, IS_UNLIKE_COUNT).commit();
    }

    public String getIsUnlikeCountClock() {
        String value = prefs.getString(isUnlikeCountClockKey, "");
        return value;
    }

    public void setIsDownloadCount(String IS_DOWNLOAD_COUNT) {
        prefs.edit().putString(isDownloadCountKey, IS_DOWNLOAD_COUNT).commit();
    }

    public String getIsDownloadCount() {
        String value = prefs.getString(isDownloadCountKey, "");
        return value;
    }

    public void setIsDownloadCountLive(String IS_DOWNLOAD_COUNT) {
        prefs.edit().putString(isDownloadCountLiveKey, IS_DOWNLOAD_COUNT).commit();
    }

    public String getIsDownloadCountLive() {
        String value = prefs.getString(isDownloadCountLiveKey, "");
        return value;
    }

    public void setIsDownloadCountClock(String IS_DOWNLOAD_COUNT) {
        prefs.edit().putString(isDownloadCountClockKey, IS_DOWNLOAD_COUNT).commit();
    }

    public String getIsDownloadCountClock() {
        String value = prefs.getString(isDownloadCountClockKey, "");
        return value;
    }

    /**
     * Ring-tone downloads have only this one key, with no Live or Clock variant.
     */
    public void setIsDownloadCountRingTone(String IS_DOWNLOAD_COUNT_RING_TONE) {
        prefs.edit().putString(isDownloadCountRingToneKey, IS_DOWNLOAD_COUNT_RING_TONE).commit();
    }

    public String getIsDownloadCountRingTone() {
        String value = prefs.getString(isDownloadCountRingToneKey, "");
        return value;
    }

    public void setVideoLiveWallpaperToDays(String days) {
        // Logs the value at error level on every set, and the matching getter logs on every read.
        Log.e("Date: ", "Set Today :  " + days);
        prefs.edit().putString("VIDEO_LIVE_WALLPAPER_TO_DAYS", days).commit();
    }

    public String getVideoLiveWallpaperToDays() {
        String days = prefs.getString("VIDEO_LIVE_WALLPAPER_TO_DAYS", "");
        Log.e("Date: ", "Get Today :  " + days);
        return days;
    }

    public void setVideoLiveWallpaperDownloadCount(int downloadCount) {
        prefs.edit().putInt("VIDEO_LIVE_WALLPAPER_DOWNLOAD_COUNT", downloadCount).commit();
    }

    public int getVideoLiveWallpaperDownloadCount() {
        // Defaults to 0 when nothing has been stored.
        return prefs.getInt("VIDEO_LIVE_WALLPAPER_DOWNLOAD_COUNT", 0);
    }

    public void setRateDialogCount(String rateDialogCount) {
        prefs.edit().putString("rate_dialog_count", rateDialogCount).commit();
    }

    public String getRateDialogCount() {
        // Defaults to "0" rather than empty, so an unset value still parses as the number 0.
        String rateDialogCount = prefs.getString("rate_dialog_count", "0");
        return rateDialogCount;
    }

    public void setClockUpdate(boolean clockUpdate) {
        prefs.edit().putBoolean(isClockUpdateKey, clockUpdate).commit();
    }

    public void setTimeDurationIndex(int index) {
        prefs.edit().putInt(timeDurationIndexKey, index).commit();
    }

    public int getTimeDurationIndex() {
        // An unset index reads as 2, not 0.
        return prefs.getInt(timeDurationIndexKey, 2);
    }

    public void setVideoWallpaper(String video_wallpaper) {
        prefs.edit().putString("video_wallpaper", video_wallpaper).commit();
    }

    public String getVideoWallpaper() {
        String video_wallpaper = prefs.getString("video_wallpaper", "");
        return video_wallpaper;
    }

    public void setVideoWallpaperTemp(String video_wallpaper) {
        prefs.edit().putString("video_wallpaper_temp", video_wallpaper).commit();
        // Logs after the commit, at error level, on every call.
        Log.e("VideoWallpaperService T",""+video_wallpaper);
    }

    public String getVideoWallpaperTemp() {
        String video_wallpaper = prefs.getString("video_wallpaper_temp", "");
        return video_wallpaper;
    }

    public void setAppTheme(int theme) {
        prefs.edit().putInt(appThemeKey, theme).apply();
    }

    public int getAppTheme() {
        int app_theme = prefs.getInt(appThemeKey, 1);
        // A missing key gives 1, and any stored negative is replaced by 1, while zero and
        // positives come back as stored. Example: stored -4 gives 1, stored 0 gives 0, stored 3
        // gives 3.
        app_theme = app_theme < 0 ? 1 : app_theme;
        return app_theme;
    }

    public void setUserId(String userId) {
        // putString with null removes the key, so getUserId then returns the empty default.
        prefs.edit().putString(userIdKey, userId).commit();
    }

    public String getUserId() {
        String value = prefs.getString(userIdKey, "");
        return value;
    }

    public void setNewUser(boolean newUser) {
        prefs.edit().putBoolean(newUserKey, newUser).commit();
    }

    public boolean isNewUser() {
        // Defaults to true, so a fresh install reports a new user until false is committed.
        return prefs.getBoolean(newUserKey, true);
    }

    public void setHours(String hours) {
        // Hours, minutes and seconds are three independent string keys; nothing here checks their
        // range or keeps them consistent with each other.
        prefs.edit().putString(hoursKey, hours).commit();
    }

    public String getHours() {
        String value = prefs.getString(hoursKey, "");
        return value;
    }

    public void setMinutes(String minutes) {
        prefs.edit().putString(minutesKey, minutes).commit();
    }

    public String getMinutes() {
        String value = prefs.getString(minutesKey, "");
        return value;
    }

    public void setSecond(String sec) {
        prefs.edit().putString(secondKey, sec).commit();
    }

    public String getSecond() {
        String value = prefs.getString(secondKey, "");
        return value;
    }

    public void setImages(String images) {
        // Stored as one string; any list encoding is left to the caller.
        prefs.edit().putString(imagesKey, images).commit();
    }

    public String getImages() {
        String value = prefs.getString(imagesKey, "");
        return value;
    }

    public void setFirst(boolean value) {
        prefs.edit().putBoolean(isFirstKey, value).commit();
    }

    public void setDomain(String value) {
        prefs.edit().putString(domainKey, value).commit();
    }

    public String getDomain() {
        return prefs.getString(domainKey, "");
    }

    public String getFcmUpdate() {
        String value = prefs.getString("fcm_update", "");
        return value;
    }

    public void setFcmUpdate(String fcmUpdate) {
        prefs.edit().putString("fcm_update", fcmUpdate).commit();
    }

    public void setPro(boolean Flag) {
        prefs.edit().putBoolean(isProKey, Flag).commit();
    }

    /**
     * False until setPro(true) has been stored.
     */
    public boolean isPro() {
        return prefs.getBoolean(isProKey, false);
    }

    /** The clock wallpaper's background layer (base64), stored by ScreenPIP's Apply. */
    public void setBackgroundImage(String background) {
        // commit() performs the disk write on the calling thread, however long the string.
        prefs.edit().putString("background_image", background).commit();
    }

    public String getBackgroundImage() {
        return prefs.getString("background_image", "");
    }

    public void setImageWallpaper(boolean imageWallpaper) {
        prefs.edit().putBoolean("is_image_wallpaper", imageWallpaper).commit();
    }

    public void setDialpad(String dialpad) {
        prefs.edit().putString(dialpadKey, dialpad).commit();
    }

    public String getDialpad() {
        String value = prefs.getString(dialpadKey, "");
        return value;
    }

    public void setPipPhotoBlur(String blur) {
        prefs.edit().putString(pipPhotoBlurKey, blur).commit();
    }

    public String getPipPhotoBlur() {
        String value = prefs.getString(pipPhotoBlurKey, "");
        return value;
    }

    public void setSharedFlag(boolean flag) {
        // Nothing is stored: the flag is the static CommonUtils.isDialogVisible field, so it is
        // lost when the process ends, and changes made to that field elsewhere show up here.
        CommonUtils.isDialogVisible = flag;
    }

    public boolean getSharedFlag() {
        return CommonUtils.isDialogVisible;
    }

    public void setCustomReviewCount(int count) {
        prefs.edit().putInt("CUSTOM_REVIEW_COUNT", count).commit();
    }

    public int getCustomReviewCount() {
        // An unset count reads as 2.
        return prefs.getInt("CUSTOM_REVIEW_COUNT", 2);
    }

    public void setDownloadCount(int value) {
        prefs.edit().putInt("DOWNLOAD_COUNT", value).commit();
    }

    public int getDownloadCount() {
        return prefs.getInt("DOWNLOAD_COUNT", 0);
    }

    /**
     * Writes any key into the same file as the named settings, so passing one of their key strings
     * overwrites that setting.
     */
    public void setStringValue(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        // getString throws ClassCastException when the key holds a non-string value, such as one
        // written by an int or boolean setter.
        String value = prefs.getString(key, "");
        return value;
    }

    public void setUserSession(int session) {
        prefs.edit().putInt("USER_SESSION", session).commit();
    }

    public int getUserSession() {
        // Defaults to 0 when no session number has been stored.
        int session = prefs.getInt("USER_SESSION", 0);
        return session;
    }

    public void setAttrIsForcePro(String value) {
        // These two attribute setters use apply() instead of commit(), and both getters default to
        // "0".
        prefs.edit().putString("ATTR_IS_FORCE_PRO", value).apply();
    }

    public String getAttrIsForcePro() {
        String value = prefs.getString("ATTR_IS_FORCE_PRO", "0");
        return value;
    }

    public void setAttrPrice(String value) {
        prefs.edit().putString("ATTR_PRICE", value).apply();
    }

    public String getAttrPrice() {
        String value = prefs.getString("ATTR_PRICE", "0");
        return value;
    }

}
