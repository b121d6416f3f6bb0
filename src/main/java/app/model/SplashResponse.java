/*
 * Wraps the splash status; Gson builds the nested AppConfig from the "config" object in the same
 * pass.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import api.ApiResponse;

/** The settings answer of wallspin_splash.php: a status and the app's config. */
public class SplashResponse implements ApiResponse, Serializable {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("msg")
    @Expose
    private String message;

    /**
     * Null when "config" is missing, so check it before reading any setting.
     */
    @SerializedName("config")
    @Expose
    private AppConfig config;

    public String getStatus() {
        return status;
    }

    public AppConfig getConfig() {
        return config;
    }
}
