package com.brivanor.banyarcarmirror.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation result: {"ws":[{"cw":[{"w":"..."}]}, ...]}.
 */
public class JsonParser {

    /**
     * Joins the first candidate word of each segment; "" when the result can't be read.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
