/*
 * Shows a floating promo box for a pushed card. onBindData fills an image and a short title from
 * the response's box config, or hides the view when there is no config. Tapping the image runs the
 * configured action through a TemplateHelper. Tapping the close icon removes the view from the
 * container passed at bind time. Bind, dismiss and image tap each submit their own report event,
 * but only when both a card and push metadata were bound. Clicks rely on onBindData having run
 * first, since they read boxConfig and rootContainer set there.
 */
package com.wellatro.news.ui.widgets.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.apidatasource.api.channel.response.EpidemicPushResponse;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.report.Report;

import org.json.JSONException;
import org.json.JSONObject;

public class EpidemicPushFloatView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = EpidemicPushFloatView.class.getSimpleName();

    /**
     * Container given at bind time; dismiss removes this view from it and does nothing while it is
     * null.
     */
    private ViewGroup rootContainer;

    private YdNetworkImageView imgBg;
    private TextView titleTv;
    private ImageView closeBtn;

    /**
     * Set only by an onBindData call that has a config; processTitle and launchLandingPage read
     * it.
     */
    private EpidemicPushResponse.BoxConfig boxConfig;
    private PushMeta mPushMeta;
    private Card card;

    public EpidemicPushFloatView(@NonNull Context context) {
        super(context);
        initView();
    }

    public EpidemicPushFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EpidemicPushFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout as a child, so the views found
        // below live inside this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_epidemicpush_float, this);
        imgBg = view.findViewById(R.id.epidemicpush_img);
        titleTv = view.findViewById(R.id.epidemicpush_title);
        closeBtn = view.findViewById(R.id.epidemicpush_close);
        // This view is the listener for both children; onClick tells them apart by id.
        imgBg.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }


    public void onBindData(YdFrameLayout container, Card docCard, PushMeta pushMeta, EpidemicPushResponse response) {
        // Without a box config there is nothing to show, so the view is hidden and fields from any
        // earlier bind are left as they were.
        if (response == null || response.boxConfig == null) {
            setVisibility(GONE);
            return;
        }
        this.mPushMeta = pushMeta;
        this.card = docCard;
        this.rootContainer = container;
        boxConfig = response.boxConfig;
        // Transparent placeholders keep the box empty in day and night mode until the image
        // arrives, and FIT_CENTER keeps the whole image visible.
        imgBg.withImageUrl(boxConfig.imageUrl)
                .withDirectUrl(true)
                .withStrokeWidth(0)
                .withResponseScaleType(ImageView.ScaleType.FIT_CENTER)
                .withPlaceHolderImage(R.drawable.transparent)
                .withPlaceHolderImageNight(R.drawable.transparent)
                .build();
        processTitle(boxConfig.title);
        // Exposure report; skipped when the card or the push meta is missing, since its doc id and
        // PID come from them.
        if (card != null && mPushMeta != null) {
            new Report.Builder(1905).page(34).card(1071).docId(card.id).extraParams("PID", mPushMeta.pid).submit();
        }
    }

    /**
     * 四个字时每行两个字，其他情况每行最多三个字。
     */
    private void processTitle(String title) {
        // Example: a four-character title such as "ABCD" gets 2 ems and wraps into two rows of
        // two, while a five-character title gets 3 ems, giving rows of three and two.
        if (title.length() == 4) {
            titleTv.setMaxEms(2);
        } else {
            titleTv.setMaxEms(3);
        }
        titleTv.setText(title);
        // contentColor is parsed by ColorUtil, with the white resource as the fallback.
        titleTv.setTextColor(ColorUtil.getIntColor(boxConfig.contentColor, R.color.white_ffffff));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.epidemicpush_close: {
                dismiss();
                break;
            }
            case R.id.epidemicpush_img: {
                launchLandingPage();
                break;
            }
        }
    }

    private void dismiss() {
        if (rootContainer != null) {
            rootContainer.removeView(this);
        }
        // Dismiss report, sent after the view is removed, with the same card and PID guard as the
        // exposure report.
        if (card != null && mPushMeta != null) {
            new Report.Builder(1906).page(34).card(1071).docId(card.id).extraParams("PID", mPushMeta.pid).submit();
        }
    }

    private void launchLandingPage() {
        // A missing action or missing params makes the tap do nothing at all, not even the click
        // report.
        if (TextUtils.isEmpty(boxConfig.action) || TextUtils.isEmpty(boxConfig.actionParams)) {
            return;
        }
        try {
            JSONObject actionParamsJson = new JSONObject(boxConfig.actionParams);
            TemplateHelper<BaseTemplate> templateHelper = new TemplateHelper<>();
            // The helper needs related data before it can process an action, so it is given an
            // empty refresh data tagged with TAG and this view's context; processAction is then
            // called with no template.
            templateHelper.updateRelatedData(new ActionHelperRelatedData(RefreshData.emptyData(TAG),getContext()));
            templateHelper.processAction(null, boxConfig.action, actionParamsJson);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
        if (card != null && mPushMeta != null) {
            new Report.Builder(1904).page(34).card(1071).docId(card.id).extraParams("PID", mPushMeta.pid).submit();
        }
    }
}
