package app.notes;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list of the chapter panel (catalog or bookmarks): its rows, drawn in the reading page's font
 * color.
 */
abstract class CloudTableSchema<T> extends BaseAdapter {

    ArrayList<T> data;
    final int fontColor;

    CloudTableSchema(ArrayList<T> data, int fontColor) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.fontColor = fontColor;
    }

    public void setData(ArrayList<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public void removeItem(Object item) {
        data.remove(item);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
