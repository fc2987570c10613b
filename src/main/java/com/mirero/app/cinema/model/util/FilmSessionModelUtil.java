/*
 * Packs a session array as Base64 of its JSON text and unpacks it into Session holders carrying
 * film id, name and show date.
 */
package com.mirero.app.cinema.model.util;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilmSessionModelUtil {

    /**
     * Immutable record of one session entry, with all three values kept as text.
     */
    public static class Session {
        public final String filmId;
        public final String name;
        public final String showDate;

        public Session(String filmId, String name, String showDate) {
            this.filmId = filmId;
            this.name = name;
            this.showDate = showDate;
        }
    }

    public static String sessionBoxing(JSONArray videoArray) {
        return Base64.encodeToString(videoArray.toString().getBytes(), Base64.DEFAULT);
    }

    public static List<Session> sessionoUnboxing(String jsonString) {
        // On a JSONException, the sessions built before the failing element are returned; the
        // result is never null.
        List<Session> sessionList = new ArrayList<Session>();
        try {
            String decodeString = new String(Base64.decode(jsonString, Base64.DEFAULT));
            JSONArray videoArray = new JSONArray(decodeString);
            for (int i = 0;i < videoArray.length(); i++) {
                JSONObject sessionoObj = videoArray.getJSONObject(i);
                // filmid, name and showdate are all required; getString throws if any is missing
                // and turns a non-string value into text.
                String filmId = sessionoObj.getString("filmid");
                String name = sessionoObj.getString("name");
                String showDate = sessionoObj.getString("showdate");
                sessionList.add(new Session(filmId, name, showDate));
            }
            return sessionList;
        } catch (JSONException e) {
            return sessionList;
        }
    }

}
