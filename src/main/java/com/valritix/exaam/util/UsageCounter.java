/*
 * Thin wrapper over the private preferences file named usage. Each getter reads one key with a
 * default of 0 or the empty string, and each setter writes that key with apply(). apply() updates
 * memory at once and writes to disk in the background, so a read right after a set already sees
 * the new value.
 */
package com.valritix.exaam.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: how often it was started, the favourites (file names, each between
 * commas) and the position of the track played last.
 */
public class UsageCounter {

    private static final String COUNT = "count";
    private static final String FAVORITES = "favorites";
    private static final String CURRENT_POSITION = "current_position";

    private final SharedPreferences preferences;

    public UsageCounter(Context context) {
        // The same name returns the same preferences within the process, so several counters see
        // each other's writes.
        preferences = context.getSharedPreferences("usage", Context.MODE_PRIVATE);
    }

    public int getCount() {
        return preferences.getInt(COUNT, 0);
    }

    public void setCount(int count) {
        preferences.edit().putInt(COUNT, count).apply();
    }

    public String getFavorites() {
        // Defaults to the empty string, so a fresh install never yields null.
        return preferences.getString(FAVORITES, "");
    }

    public void setFavorites(String favorites) {
        preferences.edit().putString(FAVORITES, favorites).apply();
    }

    public int getCurrentPosition() {
        return preferences.getInt(CURRENT_POSITION, 0);
    }

    public void setCurrentPosition(int position) {
        preferences.edit().putInt(CURRENT_POSITION, position).apply();
    }
}
