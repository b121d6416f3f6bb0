/*
 * Holds the data section of an API reply: WallpaperItem entries under like, string lists for
 * downloads and views, three CategoryItem lists and AppConfig entries, each read by Gson from its
 * JSON key. Getters return the stored lists themselves and setters store the given reference, so
 * edits to a returned list change this object.
 */
package app.model;

import api.ApiResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperData implements ApiResponse, Serializable {

    /**
     * likes, downloads, favorites and views start as empty lists, so they are non-null unless a
     * reply or a setter puts null there.
     */
    @Expose
    @SerializedName("like")
    private List<WallpaperItem> likes = new ArrayList<>();

    @Expose
    @SerializedName("download")
    private List<String> downloads = new ArrayList<>();

    /**
     * Carries no annotations, so it is left out when Gson is set to require Expose; otherwise it
     * maps under its own field name.
     */
    private List<String> favorites = new ArrayList<>();

    /**
     * The three category lists and appList start as null and stay null when the reply lacks their
     * keys.
     */
    @Expose
    @SerializedName("category")
    private List<CategoryItem> categories = null;

    @Expose
    @SerializedName("trending_category")
    private List<CategoryItem> trendingCategories = null;

    @Expose
    @SerializedName("daily_category")
    private List<CategoryItem> dailyCategories = null;

    @Expose
    @SerializedName("view")
    private List<String> views = new ArrayList<>();

    @Expose
    @SerializedName("app_list")
    private List<AppConfig> appList = null;

    public List<AppConfig> getAppList() {
        return appList;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public List<CategoryItem> getDailyCategories() {
        return dailyCategories;
    }

    public List<String> getDownloads() {
        return downloads;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    public List<WallpaperItem> getLikes() {
        return likes;
    }

    public List<CategoryItem> getTrendingCategories() {
        return trendingCategories;
    }

    public List<String> getViews() {
        return views;
    }

    public void setAppList(List<AppConfig> appList) {
        this.appList = appList;
    }

    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    public void setDailyCategories(List<CategoryItem> dailyCategories) {
        this.dailyCategories = dailyCategories;
    }

    public void setDownloads(List<String> downloads) {
        this.downloads = downloads;
    }

    public void setFavorites(List<String> favorites) {
        this.favorites = favorites;
    }

    public void setLikes(List<WallpaperItem> likes) {
        this.likes = likes;
    }

    public void setTrendingCategories(List<CategoryItem> trendingCategories) {
        this.trendingCategories = trendingCategories;
    }

    public void setViews(List<String> views) {
        this.views = views;
    }
}
