/*
 * Shows a popup sized to the screen width and the screen height minus the status bar, listing the
 * folders in the given map through an ImageFolderAdapter. A row tap moves the adapter's check mark
 * and passes that folder to the OnFolderSelectedListener. A touch outside the popup dismisses it.
 */
package com.wellatro.news.ui.publishjoke.gallerywall;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellatro.news.R;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.util.DensityUtil;

import java.util.Map;

public class ImageFolderPopupWindow extends PopupWindow {
    private final Context mContext;
    private final ListView mListView;
    private final Map<String, LocalFolderData> mDirectoryFilesMap;
    private final String mCurrentDir;
    private final int mMediaType;
    private OnFolderSelectedListener listener;
    private ImageFolderAdapter adapter;

    private int mWidth;
    private int mHeight;

    public ImageFolderPopupWindow(Context context, Map<String, LocalFolderData> directoryFilesMap,
                                  String currentDir, int mediaType) {
        this.mContext = context;
        // Must run before setWidth and setHeight below, which read mWidth and mHeight.
        calcWidthAndHeight();
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_gallerywall, null);
        this.mListView = (ListView) view;
        this.mDirectoryFilesMap = directoryFilesMap;
        this.mCurrentDir = currentDir;
        this.mMediaType = mediaType;

        setContentView(view);
        setWidth(mWidth);
        setHeight(mHeight);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // PopupWindow relies on a background drawable to handle outside touches and back-key
        // dismissal on older platform versions, so one is set even though nothing is drawn.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches outside the window are consumed; returning false lets every other
                // event reach the list normally.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        initWidget();
    }

    private void initWidget() {
        adapter = new ImageFolderAdapter(mContext, R.layout.item_gallerywall_popup, mCurrentDir, mMediaType);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a row tap changes nothing, not even the check mark;
                // otherwise the mark moves before the listener is told.
                if (listener != null) {
                    adapter.setCurrentDir(adapter.getItem(position).getDir());
                    listener.onFolderSelected(adapter.getItem(position));
                }
            }
        });
        // Rows appear in the map's iteration order, since values() is passed unchanged.
        adapter.setAll(mDirectoryFilesMap.values());
    }

    private void calcWidthAndHeight() {
        // set Width and Height
        mWidth = DensityUtil.getScreenWidth();
        // Height leaves out the status bar so the popup fits below it.
        mHeight = DensityUtil.getScreenHeight() - SystemBarUtils.getStatusBarHeight();
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(LocalFolderData folderData);
    }
}
