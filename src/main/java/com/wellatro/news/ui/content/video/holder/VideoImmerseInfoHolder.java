package com.wellatro.news.ui.content.video.holder;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.util.DensityUtil;

/**
 * holder of the end of list, it will be show as below:
 *      1. net error
 *      2. no more data
 *      3. loading more
 * when the load more state is bound, it asks the presenter to load more data
 *
 */

public class  VideoImmerseInfoHolder extends BaseHolderIV<Integer> {

    public static final int NET_ERROR = 0;
    public static final int NO_MORE = 1;
    public static final int LOAD_MORE = 2;

    /**
     * Starts at 100dp. Each known state in setData resets it, and the value carries over between
     * binds.
     */
    private int height = SHORT_HEIGHT;

    private static final int SHORT_HEIGHT = DensityUtil.dp2px(100f);// 100dp, is short
    private static final int TALL_HEIGHT = DensityUtil.dp2px(300f); // 300dp is tall

    private final TextView mInfoText;
    private VideoImmerseContract.Presenter presenter;

    public VideoImmerseInfoHolder(View itemView) {
        super(itemView);

        // itemView must be a TextView. setData later edits the layout params set here.
        mInfoText = (TextView) itemView;
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        mInfoText.setLayoutParams(params);
        mInfoText.setTextColor(mInfoText.getResources().getColor(R.color.reply_text));
        mInfoText.setGravity(Gravity.CENTER);
    }

    /**
     * on net error, a click retries: load more if there is a card before this holder, otherwise initialize.
     */
    @Override
    public void setData(Integer errorType, final int position) {
        int infoRes = -1;
        switch (errorType) {
            case NET_ERROR:
                height = TALL_HEIGHT;
                infoRes = R.string.immerse_video_net_error;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            if (presenter.getCardAt(position - 1) != null) {
                                presenter.loadMore();
                            } else {
                                presenter.initialize();
                            }
                        }
                    }
                });
                break;
            case NO_MORE:
                height = TALL_HEIGHT;
                infoRes = R.string.immerse_video_no_more;
                itemView.setOnClickListener(null);
                break;
            case LOAD_MORE:
                height = SHORT_HEIGHT;
                infoRes = R.string.immerse_video_load_more;
                itemView.setOnClickListener(null);
                // Binding this state itself requests the next page, so every rebind of the footer
                // calls loadMore again.
                if (presenter != null) {
                    presenter.loadMore();
                }
                break;
        }
        // An unknown type leaves the text, click listener and height from the previous bind.
        if (infoRes != -1) {
            mInfoText.setText(infoRes);
        }
        // The height is applied on every bind, so a recycled footer switches between 100dp and
        // 300dp.
        mInfoText.getLayoutParams().height = height;
        mInfoText.requestLayout();
    }

    public void setPresenter(VideoImmerseContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
