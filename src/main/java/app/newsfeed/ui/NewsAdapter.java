/*
 * Binds a mixed list to a RecyclerView: NewsItem entries become source rows (view type 0) and any
 * other entry becomes a heading row (type 1) showing its toString text. Tapping a row opens
 * WebActivity with that row's title and url. Tapping the thumbnail passes position, id and
 * favorite state to ItemActionListener. Tapping the menu view stores the row's id and opens a
 * one-entry context menu, whose handler reads the id back through getSelectedNewsId. Icons are
 * looked up by the item's image name, and a name with no matching drawable deletes the rows that
 * use it.
 */
package app.newsfeed.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.diariosuruguay.R;
import com.shared.activities.WebActivity;
import com.shared.database.NewsContract;

import java.util.List;

import q2.NewsItem;

public class NewsAdapter extends RecyclerView.Adapter {
    /**
     * Used for drawable lookups, content-resolver deletes, and starting WebActivity from
     * ArticleHolder.
     */
    private final Context context;
    private final ItemActionListener listener;
    /**
     * Id of the row whose menu was last tapped; it is 0 until the first menu tap and is never
     * cleared.
     */
    private int selectedNewsId;
    private List items;

    public NewsAdapter(Context context, ItemActionListener itemActionListener, List list) {
        this.context = context;
        listener = itemActionListener;
        items = list;
    }

    /**
     * Returns "" for a null entry or an empty title, and also when get or the cast throws, such as
     * for an out-of-range index or a heading entry.
     */
    private String titleAt(int i) {
        try {
            NewsItem newsItem = (NewsItem) items.get(i);
            return newsItem != null && !TextUtils.isEmpty(newsItem.getTitle()) ? newsItem.getTitle() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The fallback differs by path: a null entry or empty url gives one URL, while a thrown
     * exception (bad index or heading entry) gives another.
     */
    private String urlAt(int i) {
        try {
            NewsItem newsItem = (NewsItem) items.get(i);
            return newsItem != null && !TextUtils.isEmpty(newsItem.getUrl()) ? newsItem.getUrl() : "https://google.com";
        } catch (Exception e) {
            return "https://news.google.com/";
        }
    }

    /**
     * view is unused; with a null listener the tap does nothing.
     */
    private void onItemClicked(int position, int newsId, boolean favorite, View view) {
        if (listener != null) listener.onItemAction(position, newsId, favorite);
    }

    /**
     * Records the news id before the long click so that a context-menu handler reading
     * getSelectedNewsId() sees the row whose menu was opened.
     */
    private void onMenuClicked(int newsId, ArticleHolder holder, View view) {
        setSelectedNewsId(newsId);
        holder.menuView.performLongClick();
    }

    private void setSelectedNewsId(int newsId) {
        selectedNewsId = newsId;
    }

    public int getSelectedNewsId() {
        return selectedNewsId;
    }

    /**
     * getIdentifier returns 0 when no drawable has this name, and
     * ContextCompat.getDrawable(context, 0) then throws Resources.NotFoundException, which leads
     * into the catch block.
     */
    private static Drawable loadIcon(String name, Context context) {
        try {
            int id = context.getResources().getIdentifier(name, "drawable", "com.diariosuruguay");
            return ContextCompat.getDrawable(context, id);
        } catch (Exception e) {
            // The icon can't be found, so the sources that refer to it are removed
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = NewsContract.NewsTable.CONTENT_URI;
            contentResolver.delete(uri, "news.image = ?", new String[]{name});
            // Observers on the news URI are told the table changed, so a cursor or loader watching
            // it can requery without the deleted rows.
            context.getContentResolver().notifyChange(uri, null);
            return null;
        }
    }

    public void setItems(List items) {
        this.items = items;
        // Every row is rebound, because no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry that is not a NewsItem, null included, maps to heading type 1.
        return items.get(position) instanceof NewsItem ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder.getItemViewType() == 0) {
            ArticleHolder holder = (ArticleHolder) viewHolder;
            // Elevation grows with position, so position 3 gets 15 and draws above position 2,
            // which gets 10.
            holder.itemView.setElevation(i * 5.0F);
            NewsItem item = (NewsItem) items.get(i);
            // Any positive value counts as favorite, and 0 or a negative value shows the off
            // thumbnail.
            boolean favorite = item.getFavorite() > 0;
            holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(context, favorite ? R.drawable.thumbnail_on : R.drawable.thumbnail_off));
            int id = item.getId();
            // i, id and favorite are captured at bind time, so the listener receives the values
            // from the last bind.
            holder.thumbnail.setOnClickListener(view -> {
                onItemClicked(i, id, favorite, view);
            });
            // Visibility is set in both branches because holders are recycled, and a row showing
            // an icon must hide a summary left from an earlier row.
            if (item.getImage() != null) {
                holder.icon.setImageDrawable(loadIcon(item.getImage(), context));
                holder.icon.setVisibility(View.VISIBLE);
                holder.summary.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.summary.setVisibility(View.VISIBLE);
                holder.summary.setText(titleAt(i));
            }
            holder.menuView.setOnClickListener(view -> onMenuClicked(id, holder, view));
        } else if (viewHolder.getItemViewType() == 1) {
            ((TitleHolder) viewHolder).title.setText(items.get(i).toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1 gets the heading layout and every other type gets the source layout, which covers
        // both values getItemViewType returns.
        if (i == 1) {
            return new TitleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_title, viewGroup, false));
        }
        return new ArticleHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_source, viewGroup, false));
    }

    public interface ItemActionListener {
        void onItemAction(int position, int newsId, boolean favorite);
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        TitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    private class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        private final ImageView thumbnail;
        private final ImageView icon;
        private final TextView summary;
        private final TextView menuView;

        ArticleHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            summary = view.findViewById(R.id.summary);
            menuView = view.findViewById(R.id.menu);
            menuView.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, WebActivity.class);
            // getAdapterPosition returns -1 while the row has no position, and items.get(-1) then
            // throws, so titleAt returns "" and urlAt returns its exception fallback.
            intent.putExtra("title_string", titleAt(getAdapterPosition()));
            intent.putExtra("url", urlAt(getAdapterPosition()));
            context.startActivity(intent);
        }

        @Override
        public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // Group 0, item id 1, order 0: a selection handler can recognise this entry by item id
            // 1 and find its row through getSelectedNewsId.
            contextMenu.add(0, 1, 0, R.string.delete);
        }
    }
}
