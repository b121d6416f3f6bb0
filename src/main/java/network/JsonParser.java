/*
 * Turns a list body into a response with Gson, never returning null.
 */
package network;

import com.google.gson.Gson;

import app.model.ApiResponse;

/**
 * Parses a double-wallpaper list body (live or cached) into app.model.ApiResponse, keeping the
 * raw body with it. A body that does not parse gives an empty response.
 */
public class JsonParser {

    public static api.ApiResponse parse(String json) {
        ApiResponse response = null;
        try {
            response = new Gson().fromJson(json, ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown parse error or a null parse result both fall back to an empty response, which
        // still gets the raw body next.
        if (response == null) response = new ApiResponse();
        response.setBody(json);
        return response;
    }
}
