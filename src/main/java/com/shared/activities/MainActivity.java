/*
 * Builds a flat list for the RecyclerView from two provider queries: each category's name as a
 * String, followed by a NewsItem for each news row whose categories column holds that category's
 * _id. Favorite taps arrive through the ItemActionListener callback and context-menu choices
 * through onContextItemSelected, and both become provider updates or deletes. A content observer
 * on the news URI then rebuilds the whole list, because the provider announces those changes.
 */
package com.shared.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diariosuruguay.R;
import com.shared.database.NewsContract;

import java.util.ArrayList;
import java.util.List;

import app.newsfeed.ui.NewsAdapter;
import q2.NewsItem;

/**
 * Lists each category's name followed by its sources, and follows the news table's changes.
 */
public class MainActivity extends Activity implements NewsAdapter.ItemActionListener {
    private NewsAdapter adapter;
    /**
     * Its handler runs on the main looper, so onChange may touch the adapter directly.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            adapter.setItems(loadItems());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this, this, loadItems());
        list.setAdapter(adapter);
        // Registered only after adapter is assigned, since onChange dereferences it; true also
        // matches URIs below the news table's URI.
        getContentResolver().registerContentObserver(NewsContract.NewsTable.CONTENT_URI, true, observer);
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        super.onDestroy();
    }

    /**
     * Example: four categories with 30, 8, 18 and 21 sources give 81 items, with the name headers
     * at positions 0, 31, 40 and 59.
     */
    private List<Object> loadItems() {
        List<Object> items = new ArrayList<>();
        try (Cursor categories = getContentResolver().query(NewsContract.SourceTable.CONTENT_URI, null, null, null, "_id")) {
            while (categories.moveToNext()) {
                items.add(categories.getString(categories.getColumnIndexOrThrow("name")));
                String[] category = {categories.getString(categories.getColumnIndexOrThrow("_id"))};
                try (Cursor news = getContentResolver().query(NewsContract.NewsTable.CONTENT_URI, null, "categories = ?", category, "_id")) {
                    while (news.moveToNext()) {
                        items.add(new NewsItem(news));
                    }
                }
            }
        }
        return items;
    }

    @Override
    public void onItemAction(int position, int newsId, boolean favorite) {
        ContentValues values = new ContentValues();
        // Writes the opposite of the passed flag, so the flag is the row's state before the tap.
        values.put("favorite", favorite ? 0 : 1);
        getContentResolver().update(NewsContract.NewsTable.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(newsId)});
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Whatever menu item is chosen, the row the adapter recorded as selected is deleted, and
        // the provider's notification then reloads the list.
        getContentResolver().delete(NewsContract.NewsTable.CONTENT_URI, "_id = ?", new String[]{String.valueOf(adapter.getSelectedNewsId())});
        return true;
    }
}
