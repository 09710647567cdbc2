/*
 * Renders a row of up to seven reward points joined by progress segments, and routes taps on them
 * into the reward flow. setData hands each list entry, by index, to a per-point setter that draws
 * the point's image and text, attaches a tap listener, and colours the segment leading into that
 * point from the node's status. The seventh setter also colours a trailing segment and may
 * remember its node, which setProgressPointEvent later posts on the default EventBus. Every tap
 * goes through setLoveRewardPointClick, which checks the activity's time window, throttles rapid
 * taps, delegates to LoveRewardActionManager and submits a report.
 */
package com.wellatro.news.ui.lovereward.presentation.rewardview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.apidatasource.api.lovereward.response.TacitNode;
import com.wellatro.news.R;
import com.wellatro.news.ui.lovereward.event.ProgressPointEvent;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.lovereward.util.LoveRewardActionManager;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoveRewardProgressView extends LinearLayout {
    /**
     * The seven point views are looked up once in initView, and setData fills them in order:
     * pointOne shows list index 0 and pointSeven shows index 6.
     */
    public LoveRewardPointView pointOne;
    public LoveRewardPointView pointTwo;
    public LoveRewardPointView pointThree;
    public LoveRewardPointView pointFour;
    public LoveRewardPointView pointFive;
    public LoveRewardPointView pointSix;
    public LoveRewardPointView pointSeven;

    /**
     * Segment progressN sits before point N+1, so setPointTwo colours progressOne and
     * setPointSeven colours progressSix; progressZero is touched only by setProgressZero, and
     * progressSeven only by setPointSeven.
     */
    public TextView progressZero;
    public TextView progressOne;
    public TextView progressTwo;
    public TextView progressThree;
    public TextView progressFour;
    public TextView progressFive;
    public TextView progressSix;
    public TextView progressSeven;
    /**
     * Holds the node from the latest setPointSeven call whose status was non-zero; a later call
     * with status 0 does not clear it.
     */
    private TacitNode mLastNode;
    /**
     * Read from the view's styled attributes, this flag is passed to each point's text and decides
     * whether the trailing segment is visible.
     */
    private boolean isShowBottom;

    public LoveRewardProgressView(Context context) {
        this(context, null);
    }

    public LoveRewardProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute of the LoveRewardProgressView styleable, and the flag
        // defaults to true when the layout does not set it; the TypedArray is recycled right after
        // this single read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoveRewardProgressView);
        isShowBottom = typedArray.getBoolean(0, true);
        typedArray.recycle();
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout, which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.love_reward_progress_layout, this);

        pointOne = (LoveRewardPointView) findViewById(R.id.point_one);
        pointTwo = (LoveRewardPointView) findViewById(R.id.point_two);
        pointThree = (LoveRewardPointView) findViewById(R.id.point_three);
        pointFour = (LoveRewardPointView) findViewById(R.id.point_four);
        pointFive = (LoveRewardPointView) findViewById(R.id.point_five);
        pointSix = (LoveRewardPointView) findViewById(R.id.point_six);
        pointSeven = (LoveRewardPointView) findViewById(R.id.point_seven);

        progressZero = (TextView) findViewById(R.id.progress_zero);
        progressOne = (TextView) findViewById(R.id.progress_one);
        progressTwo = (TextView) findViewById(R.id.progress_two);
        progressThree = (TextView) findViewById(R.id.progress_three);
        progressFour = (TextView) findViewById(R.id.progress_four);
        progressFive = (TextView) findViewById(R.id.progress_five);
        progressSix = (TextView) findViewById(R.id.progress_six);
        progressSeven = (TextView) findViewById(R.id.progress_seven);
    }

    public void setData(List<TacitNode> mTacitNodeList) {
        // Entries past index 6 are ignored, an empty list changes nothing, and a null list throws;
        // points without an entry keep what they showed before. For example, a list of four nodes
        // fills pointOne to pointFour and colours progressOne to progressThree.
        for (int i = 0; i < mTacitNodeList.size(); i++) {
            if (i == 0) {
                setPointOne(mTacitNodeList.get(0));
            } else if (i == 1) {
                setPointTwo(mTacitNodeList.get(1));
            } else if (i == 2) {
                setPointThree(mTacitNodeList.get(2));
            } else if (i == 3) {
                setPointFour(mTacitNodeList.get(3));
            } else if (i == 4) {
                setPointFive(mTacitNodeList.get(4));
            } else if (i == 5) {
                setPointSix(mTacitNodeList.get(5));
            } else if (i == 6) {
                setPointSeven(mTacitNodeList.get(6));
            }

        }
    }

    /**
     * Only a true argument acts, showing the leading segment in the filled colour; false leaves
     * its visibility and colour as they were.
     */
    public void setProgressZero(boolean isFromDownloadApp) {
        if (isFromDownloadApp) {
            progressZero.setVisibility(VISIBLE);
            progressZero.setBackgroundResource(R.color.c_FDD476);
        }
    }

    public void setPointOne(TacitNode node) {
        pointOne.setPointImage(node.amount, node.status, node.type);
        pointOne.setPointText(node.nodeTacit, node.status, isShowBottom);
        // The listener captures this node, so a tap acts on the data passed to this setter.
        pointOne.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }
        });
    }

    public void setPointTwo(TacitNode node) {
        pointTwo.setPointImage(node.amount, node.status, node.type);
        pointTwo.setPointText(node.nodeTacit, node.status, isShowBottom);
        pointTwo.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }
        });
        // The segment before this point becomes visible and takes the pale colour for status 0 and
        // the filled colour for any other status. For example, a node with status 2 fills
        // progressOne; the same rule repeats in the setters below for their own segments.
        progressOne.setVisibility(VISIBLE);
        if (node.status == 0) {
            progressOne.setBackgroundResource(R.color.c_FFEDC5);
        } else {
            progressOne.setBackgroundResource(R.color.c_FDD476);
        }
    }

    public void setPointThree(TacitNode node) {
        pointThree.setPointImage(node.amount, node.status, node.type);
        pointThree.setPointText(node.nodeTacit, node.status, isShowBottom);
        pointThree.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }

        });
        progressTwo.setVisibility(VISIBLE);
        if (node.status == 0) {
            progressTwo.setBackgroundResource(R.color.c_FFEDC5);
        } else {
            progressTwo.setBackgroundResource(R.color.c_FDD476);
        }
    }

    public void setPointFour(TacitNode node) {
        pointFour.setPointImage(node.amount, node.status, node.type);
        pointFour.setPointText(node.nodeTacit, node.status, isShowBottom);
        pointFour.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }

        });
        progressThree.setVisibility(VISIBLE);
        if (node.status == 0) {
            progressThree.setBackgroundResource(R.color.c_FFEDC5);
        } else {
            progressThree.setBackgroundResource(R.color.c_FDD476);
        }
    }

    public void setPointFive(TacitNode node) {
        pointFive.setPointImage(node.amount, node.status, node.type);
        pointFive.setPointText(node.nodeTacit, node.status, isShowBottom);
        pointFive.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }
        });
        progressFour.setVisibility(VISIBLE);
        if (node.status == 0) {
            progressFour.setBackgroundResource(R.color.c_FFEDC5);
        } else {
            progressFour.setBackgroundResource(R.color.c_FDD476);
        }
    }

    public void setPointSix(TacitNode node) {
        pointSix.setPointImage(node.amount, node.status, node.type);
        pointSix.setPointText(node.nodeTacit, node.status, isShowBottom);
        pointSix.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }
        });
        progressFive.setVisibility(VISIBLE);
        if (node.status == 0) {
            progressFive.setBackgroundResource(R.color.c_FFEDC5);
        } else {
            progressFive.setBackgroundResource(R.color.c_FDD476);
        }
    }

    public void setPointSeven(TacitNode node) {
        pointSeven.setPointImage(node.amount, node.status, node.type);
        pointSeven.setPointText(node.nodeTacit, node.status, isShowBottom);
        pointSeven.setLoveRewardPointListener(new LoveRewardPointView.LoveRewardPointListener() {
            @Override
            public void onLoveRewardPointListener() {
                setLoveRewardPointClick(node);
            }
        });
        // The trailing segment is shown only when isShowBottom is set; INVISIBLE rather than GONE
        // keeps its space in the row.
        progressSix.setVisibility(VISIBLE);
        progressSeven.setVisibility(isShowBottom ? VISIBLE : INVISIBLE);
        // The segment before the last point and the trailing segment share this node's status
        // colour.
        if (node.status == 0) {
            progressSix.setBackgroundResource(R.color.c_FFEDC5);
            progressSeven.setBackgroundResource(R.color.c_FFEDC5);
        } else {
            progressSix.setBackgroundResource(R.color.c_FDD476);
            progressSeven.setBackgroundResource(R.color.c_FDD476);
            // Only a non-zero status stores the node, so setProgressPointEvent posts nothing until
            // such a node has arrived.
            mLastNode = node;
        }
    }

    /**
     * Posts a ProgressPointEvent carrying mLastNode, and does nothing while it is null, that is,
     * until setPointSeven has seen a non-zero status.
     */
    public void setProgressPointEvent() {
        if (mLastNode != null) {
            EventBus.getDefault().post(new ProgressPointEvent(mLastNode));
        }
    }

    private void setLoveRewardPointClick(TacitNode node) {
        // Both bounds are strict, so a tap at exactly the start or end time counts as outside the
        // window and gets the ended prompt.
        if (System.currentTimeMillis() > LoveActivityInfoUtil.getStartTime()
                && System.currentTimeMillis() < LoveActivityInfoUtil.getEndTime()) {
            // Inside the window only status 1 or 3 acts; any other status also matches neither
            // reporting branch below, so the tap has no effect.
            if (node.status == 1 || node.status == 3) {
                // A tap within 500 ms of the previous one shows a prompt and returns early, which
                // skips both the action and the report.
                if (TimeUtil.isFastClick(500L)) {
                    CustomizedToastUtil.showPrompt("请慢点戳我，小脑袋要被戳穿啦～", false);
                    return;
                } else {
                    LoveRewardActionManager.getInstance().onTacitNodeClick(getContext(), node, 1);
                }
            }
        } else {
            CustomizedToastUtil.showPrompt("感谢您的陪伴，活动已结束", false);
        }
        // This step is reached after an in-window action and also after the ended prompt, so taps
        // outside the window are still reported for status 1 or 3. The two branches differ only in
        // the button value, and both attach the node's order.
        if (node.status == 1) {
            new Report.Builder(2502)
                    .card(6527)
                    .page(17)
                    .extraParams("button", "get")
                    .extraParams("node", node.order)
                    .submit();
        } else if (node.status == 3) {
            new Report.Builder(2502)
                    .card(6527)
                    .page(17)
                    .extraParams("button", "obtain")
                    .extraParams("node", node.order)
                    .submit();
        }
    }
}
