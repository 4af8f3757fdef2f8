package app.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 语言设置的持久化
 */
public class LanguagePrefs {
    // Opened by name, so the Application, an Activity and a configuration context share one file.
    private static final String prefsName = "language_prefs";

    public static void save(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int load(String key, Context context, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
