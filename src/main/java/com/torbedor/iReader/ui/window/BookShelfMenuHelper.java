/*
 * Builds the bookshelf menu view, choosing a night layout when night mode is on, and tags each
 * entry with an integer code. A single click listener reads that code and passes it to the
 * ShelfToolbarCallback set through setIBottomClickListener.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;

import callback.ShelfToolbarCallback;

public class BookShelfMenuHelper {

    private Context mContext;
    ShelfToolbarCallback mListener;
    private LinearLayout mRootView;
    private TextView mCloudView;
    private TextView mBookView;
    private TextView mHelpView;
    private TextView mOrderView;
    /**
     * Clicks are ignored when no callback is set or the view has no tag; the tag is cast to int,
     * so tagged views must hold an Integer.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mListener != null && v.getTag() != null) {
                int type = (int) v.getTag();
                mListener.onClick(type);
            }
        }
    };

    public BookShelfMenuHelper(Context context) {
        mContext = context;
    }

    /**
     * Inflates a new view on each call and replaces the stored fields; entries missing from the
     * chosen layout are skipped rather than failing.
     */
    public ViewGroup getRootView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = R.layout.bookshelf_menu;
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            layoutId = R.layout.bookshelf_menu_night;
        }
        // Inflated with no parent, so no parent layout params are applied to the root.
        mRootView = (LinearLayout) inflater.inflate(layoutId, null);

        mCloudView = (TextView) mRootView.findViewById(R.id.bookshelf_menu_cloud);
        if (mCloudView != null) {
            // The codes 10, 13, 14 and 15 are exactly what the callback receives for these
            // entries.
            mCloudView.setTag(Integer.valueOf(10));
            mCloudView.setOnClickListener(mClickListener);
        }

        mBookView = (TextView) mRootView.findViewById(R.id.bookshelf_menu_book);
        if (mBookView != null) {
            mBookView.setTag(Integer.valueOf(13));
            mBookView.setOnClickListener(mClickListener);
            // With the UGC switch off the book entry is hidden but still tagged and wired.
            if (!PluginRely.getUGCSwitch()) {
                mBookView.setVisibility(View.GONE);
            }
        }

        mHelpView = (TextView) mRootView.findViewById(R.id.bookshelf_menu_help);
        if (mHelpView != null) {
            mHelpView.setTag(Integer.valueOf(14));
            mHelpView.setOnClickListener(mClickListener);
        }

        mOrderView = (TextView) mRootView.findViewById(R.id.bookshelf_menu_order);
        if (mOrderView != null) {
            mOrderView.setTag(Integer.valueOf(15));
            mOrderView.setOnClickListener(mClickListener);
        }
        return mRootView;
    }

    /**
     * The callback is read at click time, so it may be set before or after getRootView.
     */
    public void setIBottomClickListener(ShelfToolbarCallback listener) {
        mListener = listener;
    }
}
