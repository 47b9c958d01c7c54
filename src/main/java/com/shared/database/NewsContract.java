package com.shared.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The provider's tables: the news sources and their categories.
 */
public class NewsContract {
    public static final String AUTHORITY = "com.diariosuruguay";

    public static final class NewsTable implements BaseColumns {
        public static final String TABLE_NAME = "news";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }

    public static final class SourceTable implements BaseColumns {
        /**
         * News rows point at these rows through their categories column, which holds the
         * category's _id.
         */
        public static final String TABLE_NAME = "categories";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
    }
}
