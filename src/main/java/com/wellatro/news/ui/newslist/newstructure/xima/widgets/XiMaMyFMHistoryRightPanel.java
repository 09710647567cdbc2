/*
 * Right-hand part of a listening-history card, showing the track title and a formatted track time
 * taken from an XiMaHistoryBean.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdTextView;

public class XiMaMyFMHistoryRightPanel extends YdFrameLayout {
    private YdTextView mSummary;
    private YdTextView mUpdateTime;

    public XiMaMyFMHistoryRightPanel(@NonNull Context context) {
        super(context);
        initWidgtes();
    }

    public XiMaMyFMHistoryRightPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgtes();
    }

    public XiMaMyFMHistoryRightPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgtes();
    }

    /**
     * Called by every constructor, so both text views exist before onBind.
     */
    private void initWidgtes() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_xima_my_fm_history_panel, this);
        mSummary = (YdTextView) findViewById(R.id.summary);
        mUpdateTime = (YdTextView) findViewById(R.id.update_time);
    }

    /**
     * A null bean leaves the previous texts in place.
     */
    public void onBind(XiMaHistoryBean historyBean) {
        if (historyBean == null) {
            return;
        }
        mSummary.setText(historyBean.getTrackTitle());
        // The track time goes through the same getFormatVideoTime formatter that the detail panel
        // uses for track durations.
        mUpdateTime.setText(TimeUtil.getFormatVideoTime(historyBean.getTrackTime()));
    }
}
