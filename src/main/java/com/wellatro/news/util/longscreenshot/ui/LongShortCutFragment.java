package com.wellatro.news.util.longscreenshot.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.share2.ImageShareFragment;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.longscreenshot.LongShortCutHelperFactory;
import com.wellatro.news.util.longscreenshot.helper.ILongScreenShotHelper;

/**
 * The long screenshot controls, shown over the page being captured: page up, page down, finish
 * (merges the pages and opens the image share sheet) and cancel. Without a page that can be
 * captured it closes at once (the factory has told the user why).
 */
public class LongShortCutFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    private ILongScreenShotHelper mHelper;
    private String mTitle;
    private String mUrl;

    public static LongShortCutFragment newInstance(String title, String url) {
        LongShortCutFragment fragment = new LongShortCutFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(KEY_TITLE);
            mUrl = args.getString(KEY_URL);
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createControls());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mHelper == null) {
            mHelper = LongShortCutHelperFactory.create(getActivity(), mTitle, mUrl);
            if (mHelper == null) {
                dismissAllowingStateLoss();
            }
        }
    }

    private View createControls() {
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xCC000000);
        int padding = DensityUtil.dp2px(12);
        bar.setPadding(padding, padding, padding, padding);
        addButton(bar, "上一页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.scrollUpOrDown(true);
                }
            }
        });
        addButton(bar, "下一页", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.scrollUpOrDown(false);
                }
            }
        });
        addButton(bar, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHelper != null) {
                    mHelper.mergeBitmap(new LongShortCutHelperFactory.onCallBackListener() {
                        @Override
                        public void mergeFinish(final String file) {
                            ThreadUtils.post2UI(new Runnable() {
                                @Override
                                public void run() {
                                    onMerged(file);
                                }
                            });
                        }
                    });
                }
            }
        });
        addButton(bar, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return bar;
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener listener) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        bar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void onMerged(String file) {
        FragmentActivity activity = getActivity();
        dismissAllowingStateLoss();
        if (TextUtils.isEmpty(file)) {
            CustomizedToastUtil.showPrompt("长截图合成失败", false);
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            ImageShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                    .shareDataAdapter(new ImageShareDataAdapter(mTitle, file, mUrl)))
                    .show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mHelper != null) {
            mHelper.reset();
        }
    }
}
