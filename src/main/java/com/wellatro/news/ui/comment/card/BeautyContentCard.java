/*
 * Displays one picture card as an image and, on tap, opens the slide viewer on that single image
 * and reports the click. The first bind of each holder also starts a shared-element enter
 * transition: one callback hides the row, and the other shows it again and recycles the transition
 * tag.
 */
package com.wellatro.news.ui.comment.card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.image.YdAspectRatioImageView;
import com.wellatro.news.ui.Animate.ShareTransitionManager;
import com.wellatro.commoncomponent.BaseActivity;
import com.wellatro.news.ui.content.SlideViewActivity;
import com.wellatro.news.ui.newslist.data.PictureCard;

import java.util.ArrayList;

public class BeautyContentCard extends RecyclerView.ViewHolder implements View.OnClickListener {
    private static final String TAG = BeautyContentCard.class.getSimpleName();
    /**
     * Stays true until the first bind that has an image, so the enter transition runs at most once
     * per holder.
     */
    private boolean init = true;

    private PictureCard mCard;
    private YdAspectRatioImageView mImgView;
    private String transTag;

    public BeautyContentCard(View itemView) {
        super(itemView);
        mImgView = (YdAspectRatioImageView) itemView.findViewById(R.id.imgView);
        mImgView.setOnClickListener(this);
    }

    /**
     * A null card leaves the previous binding untouched; an empty image hides the view and skips
     * the transition.
     */
    public void onBind(PictureCard newsData) {
        if (newsData != null) {
            mCard = newsData;
            if (TextUtils.isEmpty(mCard.image)) {
                mImgView.setVisibility(View.GONE);
                return;
            }
            mImgView.setVisibility(View.VISIBLE);
            mImgView.setImageUrl(mCard.image, 7, false);
            if (init) {
                init = false;
                // Requires the item view's context to be both a BaseActivity and an Activity,
                // since it is cast to each; the returned tag is kept for the recycle call in the
                // second callback.
                transTag = ShareTransitionManager.getInstance().doEnterAnimation(mImgView,
                        ((BaseActivity) itemView.getContext()).getContentContainer(),
                        ((Activity) itemView.getContext()).getIntent(), new Runnable() {
                            @Override
                            public void run() {
                                itemView.setVisibility(View.INVISIBLE);
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                itemView.setVisibility(View.VISIBLE);
                                ShareTransitionManager.getInstance().recycle(transTag);
                            }
                        });
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (mCard != null) {
            //此处只显示一张图片，所以简单设置这一个图片作为显示列表
            ArrayList<String> stringArrayList = new ArrayList<>(1); //create a single element list;
            stringArrayList.add(mCard.image);
            mCard.imageUrls = stringArrayList;
            SlideViewActivity.launchActivity(itemView.getContext(), mCard.image, mCard
                    , 0, -1);

            // The click is reported after the viewer is launched, using the card's own id, type,
            // impression id and page id.
            ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
            readDocReportApi.reportCardClick(mCard.id, mCard.cType, mCard.impId, mCard.pageId);
            readDocReportApi.dispatch();
        }
    }
}
