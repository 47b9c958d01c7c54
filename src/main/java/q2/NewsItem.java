/*
 * Copies the columns of the cursor's current row by name into final fields, so the item stays
 * usable after the cursor moves or closes; a missing column throws IllegalArgumentException.
 */
package q2;

import android.database.Cursor;

/**
 * One row of the news table: a source, its site and its icon's name.
 */
public class NewsItem {
    private final int id;
    private final String title;
    private final int favorite;
    private final String url;
    private final String image;

    public NewsItem(Cursor cursor) {
        id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        title = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        // Kept as the stored integer, 0 or 1 as MainActivity writes it.
        favorite = cursor.getInt(cursor.getColumnIndexOrThrow("favorite"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        image = cursor.getString(cursor.getColumnIndexOrThrow("image"));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
