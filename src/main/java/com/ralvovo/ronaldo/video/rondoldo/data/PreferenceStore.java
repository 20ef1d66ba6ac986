package com.ralvovo.ronaldo.video.rondoldo.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whole numbers kept in the preferences file "fake_pref", which MainActivity also reads.
 */
public class PreferenceStore {

    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("fake_pref", Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
