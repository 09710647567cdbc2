/*
 * Shows a store card with an image, a name, a category and location tag, a star score and the
 * average price per person. Each of the three constructors runs init once to inflate the layout.
 * onBindData fills the views and submits a view report. A click submits a click report and then
 * opens the store's deeplink, falling back to its web URL. The bound info and docId are kept in
 * fields so the click handler can use them.
 */
package com.wellatro.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.JikeAppStoreInfo;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.report.Report;

public class JikeStoreInfoContainer extends YdFrameLayout implements View.OnClickListener {

    private YdNetworkImageView imageView;
    private TextView storeName, storeTag, avgprice;
    private RatingBar starScore;
    private JikeAppStoreInfo appStoreInfo;
    private String docId;

    public JikeStoreInfoContainer(Context context) {
        super(context);
        init();
    }

    public JikeStoreInfoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public JikeStoreInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.jike_store_info_layout, this, true);
        imageView = (YdNetworkImageView) findViewById(R.id.image);
        storeName = (TextView) findViewById(R.id.store_name);
        storeTag = (TextView) findViewById(R.id.store_tag);
        starScore = (RatingBar) findViewById(R.id.star);
        // Consuming every touch keeps the rating bar display-only, so the shown score cannot be
        // changed by the user.
        starScore.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        avgprice = (TextView) findViewById(R.id.avgprice);
        // The whole card is the click target, not any single child view.
        setOnClickListener(this);
    }

    public void onBindData(String docid, JikeAppStoreInfo info) {
        this.appStoreInfo = info;
        // A null info clears the stored info, so later clicks do nothing, but the views and docId
        // keep whatever they held before.
        if (appStoreInfo == null) {
            return;
        }
        this.docId = docid;
        new Report.Builder(2501)
                .page(34)
                .card(139)
                .docId(docId)
                .submit();
        imageView.withImageUrl(info.frontImage)
                .withDirectUrl(false)
                .build();
        storeName.setText(info.name);
        // Builds the tag from the subcategory, then the area or, if the area is empty, the
        // district, with '/' only when both sides exist; for example, "Hotpot" with district "Old
        // Town" gives "Hotpot/Old Town".
        StringBuilder content=new StringBuilder();
        if(!TextUtils.isEmpty(info.thirdpartySubcatClassContent)){
            content.append(info.thirdpartySubcatClassContent);
        }
        if(!TextUtils.isEmpty(content)&&(!TextUtils.isEmpty(info.area)||!TextUtils.isEmpty(info.district))){
            content.append('/');
        }
        if(!TextUtils.isEmpty(info.area)){
            content.append(info.area);
        }else if(!TextUtils.isEmpty(info.district)){
            content.append(info.district);
        }
        storeTag.setText(content);
        starScore.setRating((float) info.targetScore);
        avgprice.setText(String.valueOf(info.avgPrice) + "/人");
    }

    @Override
    public void onClick(View v) {
        if (appStoreInfo == null) {
            return;
        }
        new Report.Builder(2502)
                .page(34)
                .card(139)
                .docId(docId)
                .submit();
        // If openAppWithUrl reports that the deeplink opened, nothing more is done; otherwise a
        // non-empty url opens in HipuWebViewActivity.
        if(SchemeUtil.openAppWithUrl(getContext(), appStoreInfo.deeplink)){
            return;
        }
        if (!TextUtils.isEmpty(appStoreInfo.url)) {
            HipuWebViewActivity.launch(new HipuWebViewActivity.IntentBuilder(getContext()).url(appStoreInfo.url));
        }
    }
}
