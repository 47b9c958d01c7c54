/*
 * Robolectric tests of the main screen against the provider, each starting from a first launch
 * that seeds the categories and sources. Rows are read either as the adapter would bind them at
 * any position, or from the laid-out holders that taps need. Drawables are compared by the
 * resource id they were created from, and the table is checked by querying rows by name. After
 * each tap the main looper is idled, so the provider's notification reaches the observer and the
 * list reloads.
 */
package com.shared.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.diariosuruguay.R;
import com.shared.database.NewsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void seed() {
        // Runs the first launch before each test so the tables hold the seeded rows.
        SplashActivityTest.launch();
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at a position, as the adapter binds it. */
    private View row(int position) {
        // Creating and binding a fresh holder works for any position, including rows the
        // RecyclerView hasn't laid out.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private View shownRow(int position) {
        // Only laid-out rows have a holder here, so taps go through this method on rows near the
        // top.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int drawableOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int icon(String name) {
        // Returns 0 when no drawable has that name.
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    private String query(String column, String name) {
        try (Cursor cursor = activity.getContentResolver().query(NewsContract.NewsTable.CONTENT_URI,
                new String[]{column}, "name = ?", new String[]{name}, null)) {
            // null means no news row has that name, as after a delete.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void showsEachCategoryFollowedByItsSources() {
        open();

        // 4 headers plus 30 + 8 + 18 + 21 = 77 sources; the headers sit at 0, then 0 + 30 + 1 =
        // 31, 31 + 8 + 1 = 40 and 40 + 18 + 1 = 59.
        assertEquals(81, list.getAdapter().getItemCount());
        int[] titles = {0, 31, 40, 59};
        String[] names = {"Noticias", "Deportes", "Entretenimiento", "Internacionales"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(names[i], ((TextView) row(titles[i]).findViewById(R.id.title)).getText().toString());
        }
        View first = shownRow(1);
        assertEquals(icon("montevideo"), drawableOf(first, R.id.icon));
        // The first source shows no summary and, with favorite 0 from seeding, the off thumbnail.
        assertEquals(View.GONE, first.findViewById(R.id.summary).getVisibility());
        assertEquals(R.drawable.thumbnail_off, drawableOf(first, R.id.thumbnail));
        assertEquals(icon("miami"), drawableOf(row(80), R.id.icon));
    }

    @Test
    public void thumbnailTapTogglesFavorite() {
        open();

        // Two taps must flip favorite from 0 to 1 and back, and the reloaded row must show the
        // matching thumbnail each time.
        shownRow(1).findViewById(R.id.thumbnail).performClick();
        idle();
        assertEquals("1", query("favorite", "Montevideo"));
        assertEquals(R.drawable.thumbnail_on, drawableOf(shownRow(1), R.id.thumbnail));

        shownRow(1).findViewById(R.id.thumbnail).performClick();
        idle();
        assertEquals("0", query("favorite", "Montevideo"));
        assertEquals(R.drawable.thumbnail_off, drawableOf(shownRow(1), R.id.thumbnail));
    }

    @Test
    public void menuDeleteRemovesTheRowsSource() {
        open();

        // Row 2 is El País; the popup's first item must be Eliminar, and choosing it must delete
        // that source.
        shownRow(2).findViewById(R.id.menu).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Eliminar", ((MenuItem) shadowOf(menu).getAdapter().getItem(0)).getTitle().toString());
        shadowOf(menu).clickOnItem(0);
        idle();

        assertNull(query("_id", "El País"));
        assertEquals(80, list.getAdapter().getItemCount());
        // The next source shifts up into position 2.
        assertEquals(icon("elobservador"), drawableOf(row(2), R.id.icon));
    }

    @Test
    public void sourceWithMissingIconIsRemoved() {
        ContentValues values = new ContentValues();
        values.put("image", "no_such_icon");
        // Set before open, while no observer is registered; opening the screen must then drop
        // Montevideo from both the table and the list.
        RuntimeEnvironment.getApplication().getContentResolver().update(NewsContract.NewsTable.CONTENT_URI, values,
                "name = ?", new String[]{"Montevideo"});
        open();

        assertNull(query("_id", "Montevideo"));
        assertEquals(80, list.getAdapter().getItemCount());
    }

    @Test
    public void rowTapOpensItsSiteInWebActivity() {
        open();

        shownRow(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Montevideo", intent.getStringExtra("title_string"));
        assertEquals("https://www.montevideo.com.uy/", intent.getStringExtra("url"));

        // Starting WebActivity with the captured intent checks that its extras reach the title and
        // the WebView, which is the content view's first child.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("Montevideo", web.getActionBar().getTitle().toString());
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.montevideo.com.uy/", shadowOf(webView).getLastLoadedUrl());
    }
}
