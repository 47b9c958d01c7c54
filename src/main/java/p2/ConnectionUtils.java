/*
 * Answers whether an active network is connected, and keeps the seeded flag in the private news
 * preferences, where an absent key reads as false.
 */
package p2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check and the flag that tells whether the sources have been seeded.
 */
public class ConnectionUtils {
    private static final String PREFERENCES = "news";
    private static final String SOURCES_SEEDED = "sources_seeded";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void markSourcesSeeded(Context context) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // areSourcesSeeded sees true right after this call.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(SOURCES_SEEDED, true).apply();
    }

    public static boolean areSourcesSeeded(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(SOURCES_SEEDED, false);
    }
}
