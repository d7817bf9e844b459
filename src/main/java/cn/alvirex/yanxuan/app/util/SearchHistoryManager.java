/*
 * Stores the whole search history as a single JSON array string under one preference key. Each add
 * reads the full list, moves or inserts the word at the front, and writes the array back.
 */
package cn.alvirex.yanxuan.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words kept in SharedPreferences, newest first, each word once.
 */
public class SearchHistoryManager {
    private static final String KEY = "search_history";
    private final SharedPreferences prefs;

    private SearchHistoryManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** Cheap: the preferences behind it are cached by the system. */
    public static SearchHistoryManager getInstance(Context context) {
        return new SearchHistoryManager(context);
    }

    public List<String> getSearchHistory() {
        List<String> words = new ArrayList<>();
        try {
            // A missing key reads as an empty array; a value that fails to parse is logged and
            // gives an empty list.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words;
    }

    public void addSearchHistory(String word) {
        List<String> words = getSearchHistory();
        // remove drops the earlier copy of an equal word, so adding "a" to [b, a] gives [a, b]
        // rather than [a, b, a].
        words.remove(word);
        words.add(0, word);
        // apply writes to disk asynchronously, but it updates the in-memory preferences at once,
        // so a getSearchHistory call right after already sees the new list.
        prefs.edit().putString(KEY, new JSONArray(words).toString()).apply();
    }

    public void clearSearchHistory() {
        prefs.edit().remove(KEY).apply();
    }
}
