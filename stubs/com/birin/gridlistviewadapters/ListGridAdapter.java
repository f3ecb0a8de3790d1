// Stand-in for the gridlistviewadapters library's ListGridAdapter: not the library's code. A plain
// BaseAdapter over a list of items; subclasses build the row views.
package com.birin.gridlistviewadapters;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListGridAdapter<T> extends BaseAdapter {

    private final List<T> items = new ArrayList<>();

    /** Removes every item and refreshes the list. */
    public void clearList() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Appends the items in order (null adds nothing) and refreshes the list. */
    public void addItemsInGrid(List<? extends T> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
