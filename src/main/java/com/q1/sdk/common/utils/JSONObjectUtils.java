/*
 * Parses JSON text into an org.json JSONObject without throwing.
 */
package com.q1.sdk.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers.
 */
public class JSONObjectUtils {

    /**
     * The object that json holds; an empty one when json is empty or not an object.
     */
    public static JSONObject getJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
