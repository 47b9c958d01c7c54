/*
 * Robolectric tests of the first launch. They check whether SourceSeeder fills the categories and
 * news tables, and that the main screen opens whether seeding ran, found no network or was skipped
 * by the seeded flag. Tables are checked by counting rows per value of a column.
 */
package com.shared.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.shared.database.NewsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;
import java.util.TreeMap;

import p2.ConnectionUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher as the system does and lets SourceSeeder finish. */
    static SplashActivity launch() {
        // Set before the activity is built so the seeder's background work runs inline; idling the
        // main looper then delivers what it posts back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Every caller, even with no network or a preset flag, expects MainActivity to start next
        // and the splash to be finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** How many rows hold each value of the column. */
    private Map<String, Integer> count(Uri uri, String column) {
        Map<String, Integer> counts = new TreeMap<>();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Example: categories values 1, 1, 2 give {1=2, 2=1}.
                counts.merge(cursor.getString(0), 1, Integer::sum);
            }
        }
        return counts;
    }

    @Test
    public void firstLaunchSeedsCategoriesAndSourcesThenOpensMainScreen() {
        launch();

        try (Cursor cursor = context.getContentResolver().query(NewsContract.SourceTable.CONTENT_URI, null, null, null, "_id")) {
            for (String name : new String[]{"Noticias", "Deportes", "Entretenimiento", "Internacionales"}) {
                cursor.moveToNext();
                assertEquals(name, cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
            assertEquals(4, cursor.getCount());
        }
        // The 77 sources split as 30, 8, 18 and 21 over category ids 1 to 4, and all are stored
        // with favorite 0.
        assertEquals(Map.of("1", 30, "2", 8, "3", 18, "4", 21), count(NewsContract.NewsTable.CONTENT_URI, "categories"));
        assertEquals(Map.of("0", 77), count(NewsContract.NewsTable.CONTENT_URI, "favorite"));
        assertTrue(ConnectionUtils.areSourcesSeeded(context));
    }

    @Test
    public void withoutConnectionNothingIsStoredAndMainScreenStillOpens() {
        // No active network makes ConnectionUtils.isConnected return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();

        assertEquals(Map.of(), count(NewsContract.SourceTable.CONTENT_URI, "name"));
        assertEquals(Map.of(), count(NewsContract.NewsTable.CONTENT_URI, "name"));
        assertFalse(ConnectionUtils.areSourcesSeeded(context));
    }

    @Test
    public void laterLaunchSeedsNothingAgain() {
        // With the flag preset, SplashActivity opens MainActivity directly and SourceSeeder never
        // runs, so the news table stays empty.
        ConnectionUtils.markSourcesSeeded(context);
        launch();

        assertEquals(Map.of(), count(NewsContract.NewsTable.CONTENT_URI, "name"));
    }
}
