package com.wellatro.news.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.ads.AdParams;
import com.wellatro.ads.YDAd;
import com.wellatro.ads.YDAdSdk;
import com.wellatro.ads.YDNativeExpressAd;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

/**
 * Debug screen for the CSJ (Toutiao) native express ads: loads one ad of the code id typed in,
 * renders it and shows it below, or shows why it failed.
 */
public class NativeExpressActivity extends HipuBaseAppCompatActivity {

    private EditText mCodeIdView;
    private TextView mStatusView;
    private FrameLayout mAdContainer;
    private YDNativeExpressAd mAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCodeIdView = new EditText(this);
        mCodeIdView.setHint("广告位 code id");
        root.addView(mCodeIdView);
        Button loadButton = new Button(this);
        loadButton.setText("加载广告");
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAd();
            }
        });
        root.addView(loadButton);
        mStatusView = new TextView(this);
        root.addView(mStatusView);
        mAdContainer = new FrameLayout(this);
        root.addView(mAdContainer);
        setContentView(root);
    }

    private void loadAd() {
        String codeId = mCodeIdView.getText().toString().trim();
        if (TextUtils.isEmpty(codeId)) {
            mStatusView.setText("请输入 code id");
            return;
        }
        releaseAd();
        mStatusView.setText("加载中");
        AdParams params = new AdParams.Builder()
                .setActivity(this)
                .setPosId(codeId)
                .setSize(DensityUtil.getScreenWidthDp(), AdParams.AUTO_HEIGHT)
                .setAdCount(1)
                .build();
        YDAdSdk.getInstance().createYDAd().loadNativeExpressAd(params, new YDAd.NativeExpressAdLoadListener() {
            @Override
            public void onNativeExpressAdLoad(List<YDNativeExpressAd> ads) {
                if (isFinishing() || ads == null || ads.isEmpty()) {
                    mStatusView.setText("没有广告");
                    return;
                }
                showAd(ads.get(0));
            }

            @Override
            public void onError(int code, String msg) {
                mStatusView.setText("加载失败 " + code + ": " + msg);
            }
        });
    }

    private void showAd(YDNativeExpressAd ad) {
        mAd = ad;
        ad.setListener(new YDNativeExpressAd.NativeExpressAdListener() {
            @Override
            public void onAdShow() {
                mStatusView.setText("已展示");
            }

            @Override
            public void onAdClick() {
                mStatusView.setText("已点击");
            }

            @Override
            public void onAdClosed() {
                releaseAd();
            }

            @Override
            public void onDislikeClick() {
                releaseAd();
            }

            @Override
            public void onRenderSuccess(View view) {
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
            }

            @Override
            public void onRenderFail() {
                mStatusView.setText("渲染失败");
            }
        });
        ad.bindDislike(this);
        ad.render();
    }

    private void releaseAd() {
        mAdContainer.removeAllViews();
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseAd();
        super.onDestroy();
    }
}
