/*
 * A flat Gson record of status, message, user id and the pro flags, all kept as strings.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import api.ApiResponse;

/** The plain answer of the splash, purchase and counter endpoints. */
public class ApiResult implements ApiResponse, Serializable {

    /**
     * Every field starts with a non-null default, so the getters return non-null strings when a
     * key is missing and callers can call equals on them directly; an explicit JSON null in the
     * answer still overwrites the default.
     */
    @SerializedName("status")
    @Expose
    private String status = "";

    @SerializedName("msg")
    @Expose
    private String message = "";

    @SerializedName("user_id")
    @Expose
    private String userId = "";

    @SerializedName("is_pro")
    @Expose
    private String isPro = "";

    @SerializedName("attr_is_force_pro")
    @Expose
    private String attrIsForcePro = "";

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsPro() {
        return isPro;
    }

    public String getAttrIsForcePro() {
        return attrIsForcePro;
    }
}
