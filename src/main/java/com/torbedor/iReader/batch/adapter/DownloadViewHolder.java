/*
 * Base holder for download rows. It copies the child views built by a DownloadItemLayout into
 * fields that subclasses fill in bindItem, and it holds the ItemCallback that the adapters set
 * after each bind. Shared size constants are read once from resources when the class loads.
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.view.BookCoverView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.plugin.PluginRely;

abstract class DownloadViewHolder<T extends DownloadData> extends RecyclerView.ViewHolder {

    public static final int ITEM_WIDTH = PluginRely.getDimen(R.dimen.menu_setting_item_width_80);
    public static final int ITEM_HEIGHT = PluginRely.getDimen(R.dimen.menu_setting_lineitem_height_60);
    public static final int MANAGE_VIEW_HEIGHT = PluginRely.getDimen(R.dimen.download_manage_view_height);
    public static final int ITEM_PADDING_LARGE = PluginRely.getDimen(R.dimen.dp_20);
    public static final int ITEM_PADDING_MEDIUM = PluginRely.getDimen(R.dimen.dp_16);
    public static final int ONE_DP = PluginRely.getDimen(R.dimen.dp_1);
    /**
     * Capped at 2 pixels: a 1 dip dimension of 3 pixels gives 2.
     */
    public static final int DIVIDER_SIZE = Math.min(2, ONE_DP);
    protected ItemCallback callback;
    Context context;
    protected ThreeStateCheckBox checkBox;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView infoView;
    ImageView menuView;
    TextView statusView;
    BookCoverView coverView;
    View divider;
    LinearLayout statusLayout;

    /**
     * The row layout itself becomes itemView; its children are only referenced here, not created.
     */
    DownloadViewHolder(Context context, DownloadItemLayout parent) {
        super(parent);
        this.context = context;
        this.titleView = parent.titleView;
        this.subtitleView = parent.subtitleView;
        this.infoView = parent.infoView;
        this.coverView = parent.coverView;
        this.statusLayout = parent.statusLayout;
        this.divider = parent.divider;
        this.checkBox = parent.checkBox;
        this.iconView = parent.iconView;
        this.menuView = parent.menuView;
        this.statusView = parent.statusView;
    }

    /**
     * Set by the adapter after each bindItem, so a recycled holder reports to the listener for its
     * current row.
     */
    void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    abstract void bindItem(DownloadViewHolder holder, T item, boolean inEditMode);




    /**
     * Adapters pass listeners typed to the item class they bind, while the holder stores them
     * under the raw type.
     */
    interface ItemCallback<T> {
        void onItemClick(T item);

        void onCheckClick(T item);

        void onSelectionChanged();

        /** The delete entry of the row's menu. */
        void onDeleteClick(T item);
    }
}
