/*
 * A push-notification navigation bar that starts open, slides right after three seconds to leave
 * only a small arrow, and slides back open when the arrow is tapped. Construction inflates the
 * layout, wires clicks, schedules the auto-collapse on a main-looper handler and sends exposure
 * report 2501. onBind fills up to four labels and their dividers from the nav configs. Every slide
 * request goes through the handler to minAnimation or maxAnimation, which share the expend and
 * scrollDirection state. A label tap runs that config's action and then sends click report 2502.
 */
package com.wellatro.news.ui.newsmain;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.response.EpidemicPushResponse;
import com.wellatro.news.R;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.ChannelAction;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateProcessor;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.ChannelTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 展示病例推送的时候，底部的导航View
 * 病例推送默认张开三秒之后就会收起，只露出半个小箭头
 * 后续可以通过点击小箭头，展开按钮列表
 */
public class NewsPushNavigationView extends YdConstraintLayout implements View.OnClickListener {
    /**
     * Tag for the log line written when an item action throws.
     */
    private static String TAG = NewsPushNavigationView.class.getSimpleName();
    /**
     * Built on the main looper, so the delayed collapse and every slide message run their
     * animations on the UI thread.
     */
    private NewsSlideHandler handler;

    /**
     * Set by onBind; itemClick uses it for the refresh data and the PID in the click report.
     */
    private PushMeta pushMeta;
    /**
     * Four label slots; this length caps how many configs are shown.
     */
    private TextView itemViewList[] = new TextView[4];
    /**
     * Entry i feeds itemViewList[i] and the action run when that label is tapped.
     */
    private ArrayList<EpidemicPushResponse.ExpNavConfig> navConfigs;
    /**
     * Divider i sits after item i and is shown only when item i+1 exists.
     */
    private View[] itemDividerList = new View[3];
    private View arrow;

    /**
     * Used as Message.what values, which the handler's switch maps to the two animations.
     */
    public static final int SLIDE_UP = 1;
    public static final int SLIDE_DOWN = 2;
    /**
     * Direction of the last animation that started; 0 at first, so the first slide request of
     * either direction passes the repeat check.
     */
    private int scrollDirection = 0;
    /**
     * True while the three-second collapse is still pending; the first slide call cancels it and
     * clears this for good, so auto-collapse happens at most once.
     */
    private boolean runnableInProcess = true;
    /**
     * True while expanded; starts true because the bar is laid out open.
     */
    private boolean expend = true;
    /**
     * Only the String constructor sets this, so views built from XML report a null docId.
     */
    private String docId;

    //显示三秒之后收回
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            slide(SLIDE_UP);
        }
    };

    public NewsPushNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsPushNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * docId is assigned before init so the exposure report sent inside init already carries it.
     */
    public NewsPushNavigationView(Context context, String docId) {
        super(context);
        this.docId = docId;
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.news_float_push_navigation, this);
        arrow = findViewById(R.id.navigation_arrow);
        itemViewList[0] = findViewById(R.id.navigation_item0);
        itemViewList[1] = findViewById(R.id.navigation_item1);
        itemViewList[2] = findViewById(R.id.navigation_item2);
        itemViewList[3] = findViewById(R.id.navigation_item3);

        itemDividerList[0] = findViewById(R.id.navigation_divider0);
        itemDividerList[1] = findViewById(R.id.navigation_divider1);
        itemDividerList[2] = findViewById(R.id.navigation_divider2);

        arrow.setOnClickListener(this);

        // All four labels share one listener; onClick tells them apart by view id.
        for (TextView textView: itemViewList) {
            textView.setOnClickListener(this);
        }

        // The collapse timer starts at construction, not at attach or bind time.
        handler = new NewsSlideHandler(Looper.getMainLooper());
        handler.postDelayed(runnable, 3000);

        // Page stays 0 when the context does not implement ReportPage.
        int page = 0;
        if (getContext() instanceof ReportPage) {
            page = ((ReportPage) getContext()).getPageEnumId();
        }
        new Report.Builder(2501)
                .page(page)
                .card(149)
                .docId(docId)
                .submit();
    }

    /**
     * Shows the first min(4, size) configs; with two configs, items 0 and 1 show, items 2 and 3
     * are gone, divider 0 shows and dividers 1 and 2 are gone. Binding changes neither the timer
     * nor the expanded state.
     */
    public void onBind(PushMeta pushMeta, ArrayList<EpidemicPushResponse.ExpNavConfig> navConfigs) {
        this.pushMeta = pushMeta;
        this.navConfigs = navConfigs;
        for (int i = 0; i < itemViewList.length; i ++) {
            if (i < navConfigs.size()) {
                itemViewList[i].setVisibility(VISIBLE);
                itemViewList[i].setText(navConfigs.get(i).title);
            }else {
                itemViewList[i].setVisibility(GONE);
            }
            // The index check is needed because there are four items but only three dividers.
            if (i < itemDividerList.length && i + 1 < navConfigs.size()) {
                itemDividerList[i].setVisibility(VISIBLE);
            }else if(i < itemDividerList.length) {
                itemDividerList[i].setVisibility(GONE);
            }
        }
    }

    /**
     * 实现展开与收缩功能
     */
    public void slide(int direction) {
        // Whichever comes first, the timer or an arrow tap, removes the pending collapse so it
        // cannot fire later.
        if (runnableInProcess) {
            handler.removeCallbacks(runnable);
            runnableInProcess = false;
        }
        // scrollDirection changes only when an animation starts, so two quick calls can both send
        // messages; the expend check in each animation then drops the duplicate.
        if (direction == scrollDirection) {
            return;
        }
        // The handler class is static, so the target view travels in msg.obj.
        Message msg = handler.obtainMessage();
        msg.what = direction;
        msg.obj = this;
        handler.sendMessage(msg);
    }

    /**
     * Static nested class, so it keeps no implicit reference to an outer instance; it works only
     * on the view passed in each message.
     */
    static class NewsSlideHandler extends Handler {

        public NewsSlideHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            // Messages without a view are ignored, and what values other than the two slide codes
            // fall through the switch.
            if (object instanceof NewsPushNavigationView) {
                NewsPushNavigationView navigationView = (NewsPushNavigationView)object;

                switch (msg.what) {
                    case SLIDE_UP:
                        navigationView.minAnimation();
                        break;
                    case SLIDE_DOWN:
                        navigationView.maxAnimation();
                        break;
                }
            }
        }
    }

    /**
     * 展开动画
     */
    public void maxAnimation() {
        // Already expanded, so a repeated request does nothing.
        if (expend) {
            return;
        }
        expend = true;
        scrollDirection = SLIDE_DOWN;

        // Slides from the collapsed offset back to 0; with width 360 px and dp2px(33) giving 99
        // px, translationX goes from 261 to 0.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this,
                View.TRANSLATION_X,
                getWidth() - DensityUtil.dp2px(33), 0);
        scaleXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The arrow hides as soon as opening starts and returns only after a collapse
                // ends.
                arrow.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        scaleXAnimator.setDuration(300);
        scaleXAnimator.start();
    }

    /**
     * 收缩动画
     */
    public void minAnimation() {
        // Already collapsed, so a repeated request does nothing.
        if (!expend) {
            return;
        }
        expend = false;
        scrollDirection = SLIDE_UP;

        // Pushes the bar right until only a strip 33 dp wide stays on screen, where the arrow is
        // then shown.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this,
                View.TRANSLATION_X,
                0, getWidth() - DensityUtil.dp2px(33));
        scaleXAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                arrow.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        scaleXAnimator.setDuration(300);
        scaleXAnimator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The arrow is visible only while collapsed, so a tap on it reopens the bar.
            case R.id.navigation_arrow:
                slide(SLIDE_DOWN);
                break;
            case R.id.navigation_item0:
                itemClick(0);
                break;
            case R.id.navigation_item1:
                itemClick(1);
                break;
            case R.id.navigation_item2:
                itemClick(2);
                break;
            case R.id.navigation_item3:
                itemClick(3);
                break;
            default:
                break;
        }
    }

    private void itemClick(int position) {
        if (position <= navConfigs.size()) {
            // A config with no action does nothing, and no click report is sent.
            if (TextUtils.isEmpty(navConfigs.get(position).action)) {
                return;
            }

            try {
                // Bad actionParams JSON throws here and goes to the catch below, so no action runs
                // and no report is sent.
                JSONObject actionParams = new JSONObject(navConfigs.get(position).actionParams);
                // A "channel" action from an Activity context opens group "g181" on
                // NavibarHomeActivity using the fromId parsed from the params.
                if (TextUtils.equals("channel", navConfigs.get(position).action) && getContext() instanceof Activity) {
                    ChannelTemplateParser parser = new ChannelTemplateParser(actionParams);
                    ChannelAction.Data data = parser.parse();
                    NavibarHomeActivity.launchToGroup((Activity) getContext(), "g181", data.fromId, false, true, true);
                }else {
                    // Every other action, and a "channel" action from a non-Activity context, goes
                    // through TemplateProcessor with refresh data built from pushMeta.
                    new TemplateProcessor()
                            .actionProcessor(navConfigs.get(position).action)
                            .dataParser(null, actionParams)
                            .updateContext(getContext())
                            .updateRefreshData(RefreshData.fromPushData(pushMeta))
                            .processAction();
                }

                int page = 0;
                if (getContext() instanceof ReportPage) {
                    page = ((ReportPage) getContext()).getPageEnumId();
                }
                // Sent only after the action was dispatched without throwing, and tagged with the
                // item title and push pid.
                new Report.Builder(2502)
                        .page(page)
                        .card(149)
                        .docId(docId)
                        .extraParams("name", navConfigs.get(position).title)
                        .extraParams("PID", pushMeta.pid)
                        .submit();
            }catch (Exception e) {
                // Any failure is only logged, so the tap has no visible effect.
                LogUtils.e(TAG, "processActionError:" + e.getMessage());
            }
        }

    }
}
