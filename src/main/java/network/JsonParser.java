package network;

import com.google.gson.Gson;

import api.ApiResponse;
import app.model.MatchListResponse;

/**
 * Parses a double-wallpaper list body (live or cached) into MatchListResponse, keeping the
 * raw body with it. A body that does not parse gives an empty response.
 */
public class JsonParser {

    public static ApiResponse parse(String json) {
        MatchListResponse response = null;
        try {
            response = new Gson().fromJson(json, MatchListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response == null) response = new MatchListResponse();
        response.setBody(json);
        return response;
    }
}
