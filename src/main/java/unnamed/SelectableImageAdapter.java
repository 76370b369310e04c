/*
 * Binds BookmarkItem rows to a list view and fills each thumbnail from one of three sources: the
 * item's cached bitmap, a favicon load run on the io scheduler and delivered on the main one, or
 * the shared placeholder for folders. Pending loads are tracked both per row and in a map keyed by
 * URL. A recycled row cancels its older load, and cancelLoads disposes whatever is still waiting.
 * The item list is replaced wholesale through setItems, and selection flags live on the items,
 * toggled one by one through row checkboxes or all at once.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.smaato.ad.api.R;

/**
 * Shows BookmarkItem rows with a thumbnail and a selection mode. Selection state is kept on the items
 * themselves, and getView reads the selection controller for every row, so setSelectionController
 * must be called first.
 */
public class SelectableImageAdapter extends BaseAdapter {

    /**
     * The same list instance for the adapter's lifetime; setItems refills it rather than replacing
     * it.
     */
    @NonNull
    private List<BookmarkItem> items;

    private Activity context;

    /**
     * Loads still waiting for a bitmap, keyed by URL; an entry leaves the map when its bitmap
     * arrives, and cancelLoads clears the whole map.
     */
    @NonNull
    private final Map<String, Disposable> subscriptions;

    /**
     * Drawn as the thumbnail of every folder row.
     */
    @NonNull
    private final Bitmap placeholderBitmap;

    @NonNull
    private final FaviconCache faviconCache;

    /**
     * Read on every getView and on every checkbox click.
     */
    private SelectionController selectionController;


    public interface ItemClickListener {
        void onItemClick2(View view, BookmarkItem item);
    }

    public interface SelectionController {
        boolean isSelectionMode();
        void setSelectionMode(boolean selectionMode);
    }

    public SelectableImageAdapter(Activity context, @NonNull FaviconCache faviconCache, @NonNull Bitmap placeholderBitmap, @NonNull Bitmap errorBitmap) {
        this.items = new ArrayList<>();
        this.subscriptions = new ConcurrentHashMap<>();
        this.context = context;
        this.faviconCache = faviconCache;
        this.placeholderBitmap = placeholderBitmap;
    }

    public void deselectAll() {
        for (BookmarkItem item : items) {
            item.setSelected(false);
        }
    }

    public void selectAll() {
        for (BookmarkItem item : items) {
            item.setSelected(true);
        }
    }

    public void resetSelection() {
        for (BookmarkItem item : items) {
            item.setSelected(false);
        }
    }

    public int getCount() {
        return items.size();
    }

    public BookmarkItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Position doubles as the ID, so a row's ID shifts whenever an item before it is removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public void removeItem(@NonNull BookmarkItem item) {
        // The copy is needed because setItems clears the adapter's list before adding from its
        // argument, so passing that same list would leave it empty; remove drops only the first
        // equal element.
        List<BookmarkItem> list = new ArrayList<>(items);
        list.remove(item);
        setItems(list);
    }

    public void removeItems(List<BookmarkItem> items) {
        List<BookmarkItem> list = new ArrayList<>(this.items);
        // removeAll drops every element equal to one in the argument, duplicates included.
        list.removeAll(items);
        setItems(list);

    }

    public void setItems(List<BookmarkItem> list) {
        // Clears and refills the existing list, then asks the view to rebind every visible row.
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void cancelLoads() {
        // Only loads still in the map are disposed; a load whose bitmap already arrived was
        // removed from it and is not touched.
        for (Disposable subscription : subscriptions.values()) {
            subscription.dispose();
        }
        subscriptions.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A view without a tag has no holder, so a new row is inflated instead of reusing it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.selectable_tab_item, null);
            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.thumbnail);
            holder.placeholderText = convertView.findViewById(R.id.placeholderText);
            holder.titleText = convertView.findViewById(R.id.titleText);
            holder.subtitleText = convertView.findViewById(R.id.subtitleText);
            holder.checkableContainer = convertView.findViewById(R.id.checkable_container);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BookmarkItem item = items.get(position);
        // a reused row drops the load it started for the item it showed before
        TaskUtils.cancel(holder.load);
        holder.titleText.setText(item.getTitle());
        holder.subtitleText.setText(item.getUrl());
        // Folders never load a favicon; they always show the placeholder bitmap.
        if (item.isFolder()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            holder.placeholderText.setVisibility(View.GONE);
            holder.thumbnail.setImageBitmap(placeholderBitmap);
        } else {
            // A load starts only while the item has no cached bitmap; a successful load stores the
            // bitmap on the item, so later binds take the else branch.
            if (item.getBitmap() == null) {
                final String url = item.getUrl();
                final ViewHolder itemHolder = holder;

                // Until the favicon arrives, the row shows the first character of the normalized
                // URL in place of the image.
                itemHolder.thumbnail.setVisibility(View.GONE);
                itemHolder.placeholderText.setVisibility(View.VISIBLE);

                String normalized = TextNormalizer.normalize(url);
                if (!TextUtils.isEmpty(normalized)) {
                    itemHolder.placeholderText.setText(normalized.substring(0, 1));
                }

                // Cancel the load of the original subscriptions
                Disposable previous = subscriptions.get(url);
                TaskUtils.cancel(previous);
                Task<Bitmap> request = faviconCache.createRequest(url);
                request.subscribeOn(Schedulers.io());
                request.observeOn(Schedulers.main());
                Disposable subscription = request.subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@Nullable Bitmap bitmap) {
                        // A null bitmap leaves the row showing its letter.
                        if (bitmap == null) {
                            return;
                        }
                        // A finished load leaves the map so that cancelLoads skips it.
                        subscriptions.remove(url);
                        itemHolder.thumbnail.setVisibility(View.VISIBLE);
                        itemHolder.placeholderText.setVisibility(View.GONE);
                        itemHolder.thumbnail.setImageBitmap(bitmap);
                        item.setBitmap(bitmap);

                    }
                });
                // Because the map is keyed by URL, a second row with the same URL replaces the
                // first row's entry; the row also keeps its own handle for the cancel at the top
                // of its next bind.
                subscriptions.put(url, subscription);
                itemHolder.load = subscription;
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.placeholderText.setVisibility(View.GONE);
                holder.thumbnail.setImageBitmap(item.getBitmap());

            }
        }

        // In selection mode the checkbox, showing the item's flag, takes the place of the
        // clickable container; otherwise only the container is shown.
        if (selectionController.isSelectionMode()) {
            holder.checkableContainer.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(item.isSelected());
        } else {
            holder.checkableContainer.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // Listeners are set on every bind so that a recycled row acts on its current item;
        // toggling any checkbox also turns selection mode on and rebinds all rows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                selectionController.setSelectionMode(true);
                SelectableImageAdapter.this.notifyDataSetChanged();
            }
        });
        holder.checkableContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks reach the Activity only if it implements ItemClickListener; otherwise
                // they are ignored.
                if (context instanceof ItemClickListener) {
                    ((ItemClickListener) context).onItemClick2(v, item);
                }
            }
        });
        return convertView;
    }


    public void setSelectionController(SelectionController selectionController) {
        this.selectionController = selectionController;
    }

    public int getSelectedCount() {
        // Counts the selected flags across all items; three items with two selected give 2.
        int count = 0;
        for (BookmarkItem item : items) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public List<BookmarkItem> getSelectedItems() {
        // Returns a new list, in adapter order, holding only the flagged items.
        List<BookmarkItem> selected = new ArrayList<>();
        for (BookmarkItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }


    /**
     * Per-row cache of child views, stored as the row's tag; load is the last favicon load that
     * this row started.
     */
    private class ViewHolder {
        Disposable load;
        ImageView thumbnail;
        TextView placeholderText;
        TextView titleText;
        TextView subtitleText;
        View checkableContainer;
        CheckBox checkBox;
    }
}
