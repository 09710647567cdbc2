/*
 * Shows a list row that asks the user to allow push notifications, and reports its two buttons and
 * its first display to an IActionListener. The constructor inflates the row through the base class
 * and then wires the close and open-settings clicks. show() is reported once, while the holder is
 * built, and not on each bind. Each callback is skipped when no listener is held.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.profile.viewholder.BaseViewHolder;

public class AllowPushViewHolder extends BaseViewHolder<AllowPushViewHolder.IActionListener, Void> {

    /**
     * Guards initUI so the click listeners and the show() callback are set up only once per
     * holder.
     */
    private boolean mInited;

    public AllowPushViewHolder(IActionListener helper, @NonNull ViewGroup parent) {
        super(helper, R.layout.message_center_allow_notification_item, parent);
        initUI();
    }

    private void initUI() {
        if (mInited) {
            return;
        }
        mInited = true;

        findView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.close();
                }
            }
        });

        findView(R.id.open_settings_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.turnOnPush();
                }
            }
        });

        if (mHelper != null) {
            mHelper.show();
        }
    }

    public interface IActionListener {
        void close();

        void turnOnPush();

        void show();
    }
}
