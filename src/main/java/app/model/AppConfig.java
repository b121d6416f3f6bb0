/*
 * Server-sent settings, mapped by Gson from the splash answer's "config" object and marked as a
 * Room entity for the app_config table. The string fields start with non-null defaults and the int
 * fields start at 0, so a settings object with missing keys still reads without null checks. Some
 * count-like values arrive as strings and others as ints, and the getters return them exactly as
 * stored. The class only reads the stored values; it converts and checks none of them.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The app settings the server sends in the splash answer ("config"): ad set-up, ad unit ids,
 * counts, page sizes and app links. Kept in the ad store. Strings default to "" so callers can
 * compare them directly.
 */
@Entity(tableName = "app_config")
public class AppConfig implements Serializable {

    /**
     * A local key with no serialization annotations. With autoGenerate, Room treats 0 as unset and
     * assigns the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * The expected values are the network names that AppUtils.ADX and AppUtils.ADMOB hold.
     */
    @SerializedName("ad_network")
    @Expose
    private String adNetwork = "";

    /**
     * The layout code that the AppUtils constants RATE_TYPE_A and RATE_TYPE_B name.
     */
    @SerializedName("ad_type")
    @Expose
    private String adType = "";

    /**
     * The rewarded format, named by AppUtils.AD_TYPE_REWARDED or
     * AppUtils.AD_TYPE_REWARDED_INTERSTITIAL.
     */
    @SerializedName("reward_ad_type")
    @Expose
    private String rewardAdType = "";

    @SerializedName("ad_status")
    @Expose
    private String adStatus = "";

    @SerializedName("ad_load_flag")
    @Expose
    private String adLoadFlag = "";

    /**
     * Unit ids are kept per placement (banner, interstitial, native) and per network; each one
     * keeps its default when the server leaves the key out.
     */
    @SerializedName("ad_unit_id")
    @Expose
    private String adUnitId = "";

    @SerializedName("ad_unit_id_banner")
    @Expose
    private String adUnitIdBanner = "";

    @SerializedName("ad_unit_id_interstitial")
    @Expose
    private String adUnitIdInterstitial = "";

    @SerializedName("ad_unit_id_native")
    @Expose
    private String adUnitIdNative = "";

    @SerializedName("ad_manager_id")
    @Expose
    private String adManagerId = "";

    @SerializedName("ad_mob_id")
    @Expose
    private String adMobId = "";

    /**
     * The admob and adx ids are stored side by side for each format, so a single config carries
     * the units for whichever network ad_network selects.
     */
    @SerializedName("admob_interstitial_id")
    @Expose
    private String admobInterstitialId = "";

    @SerializedName("adx_interstitial_id")
    @Expose
    private String adxInterstitialId = "";

    @SerializedName("adx_timed_interstitial_id")
    @Expose
    private String adxTimedInterstitialId = "";

    @SerializedName("adx_rewarded_id")
    @Expose
    private String adxRewardedId = "";

    @SerializedName("admob_rewarded_id")
    @Expose
    private String admobRewardedId = "";

    /**
     * Rewarded-interstitial units also come in both network forms, matching the rewarded ids
     * above.
     */
    @SerializedName("adx_rewarded_interstitial_id")
    @Expose
    private String adxRewardedInterstitialId = "";

    @SerializedName("admob_rewarded_interstitial_id")
    @Expose
    private String admobRewardedInterstitialId = "";

    /**
     * Numeric settings sent as strings default to "0" rather than to an empty string, so
     * Integer.parseInt on them succeeds even when the key is absent.
     */
    @SerializedName("default_ad_count")
    @Expose
    private String defaultAdCount = "0";

    @SerializedName("click_count")
    @Expose
    private String clickCount = "0";

    @SerializedName("rate_dialog_count")
    @Expose
    private String rateDialogCount = "0";

    /**
     * Compared with AppUtils.ADS_TYPE to decide whether ringtone lists include native ad rows.
     */
    @SerializedName("pip_photo_blur")
    @Expose
    private String pipPhotoBlur = "";

    /**
     * The update settings are kept exactly as sent; this class compares no version against the
     * installed app.
     */
    @SerializedName("market_url")
    @Expose
    private String marketUrl = "";

    @SerializedName("latest_version")
    @Expose
    private String latestVersion = "";

    @SerializedName("force_update")
    @Expose
    private String forceUpdate = "";

    /**
     * The int fields fall back to 0 when they are absent, so a missing splash_duration or pages
     * reads as zero instead of failing the parse.
     */
    @SerializedName("splash_duration")
    @Expose
    private int splashDuration;

    @SerializedName("total_ad_count")
    @Expose
    private int totalAdCount;

    @SerializedName("custom_review_count")
    @Expose
    private int customReviewCount;

    @SerializedName("review_count")
    @Expose
    private int reviewCount;

    @SerializedName("interstitial_mode")
    @Expose
    private int interstitialMode;

    @SerializedName("pages")
    @Expose
    private int pages;

    @SerializedName("pagination_count")
    @Expose
    private int paginationCount;

    @SerializedName("time_duration_index")
    @Expose
    private int timeDurationIndex;

    /**
     * The getters return the stored values as they are; the strings are null only when the JSON
     * held an explicit null.
     */
    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdType() {
        return adType;
    }

    public String getRewardAdType() {
        return rewardAdType;
    }

    public String getAdStatus() {
        return adStatus;
    }

    public String getAdLoadFlag() {
        return adLoadFlag;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdUnitIdBanner() {
        return adUnitIdBanner;
    }

    public String getAdUnitIdInterstitial() {
        return adUnitIdInterstitial;
    }

    public String getAdUnitIdNative() {
        return adUnitIdNative;
    }

    public String getAdManagerId() {
        return adManagerId;
    }

    public String getAdMobId() {
        return adMobId;
    }

    public String getAdmobInterstitialId() {
        return admobInterstitialId;
    }

    public String getAdxInterstitialId() {
        return adxInterstitialId;
    }

    public String getAdxTimedInterstitialId() {
        return adxTimedInterstitialId;
    }

    public String getAdxRewardedId() {
        return adxRewardedId;
    }

    public String getAdmobRewardedId() {
        return admobRewardedId;
    }

    public String getAdxRewardedInterstitialId() {
        return adxRewardedInterstitialId;
    }

    public String getAdmobRewardedInterstitialId() {
        return admobRewardedInterstitialId;
    }

    public String getDefaultAdCount() {
        return defaultAdCount;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getRateDialogCount() {
        return rateDialogCount;
    }

    public String getPipPhotoBlur() {
        return pipPhotoBlur;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public int getSplashDuration() {
        return splashDuration;
    }

    public int getTotalAdCount() {
        return totalAdCount;
    }

    public int getCustomReviewCount() {
        return customReviewCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getInterstitialMode() {
        return interstitialMode;
    }

    public int getPages() {
        return pages;
    }

    public int getPaginationCount() {
        return paginationCount;
    }

    public int getTimeDurationIndex() {
        return timeDurationIndex;
    }
}
