package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;

/**
 * A store page shown over a screen: a title bar with back and close buttons above the page. Back
 * goes back in the page first; close (or back on the first page) closes the window through its
 * close listener. A window that is not full screen leaves the top quarter of the screen free.
 */
public class CommonWindow extends FrameLayout {

    private final LinearLayout panel;
    private final LinearLayout titleBar;
    private final TextView backButton;
    private final TextView titleView;
    private final TextView closeButton;
    private final WindowWebView webView;
    private CityWindowCloseListener closeListener;
    private CityWindowListener windowListener;
    private int windowType;
    private boolean fullScreen;

    public CommonWindow(Context context) {
        this(context, null);
    }

    public CommonWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xffffffff);
        panel.setClickable(true);

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        backButton = button("\u2039");
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrClose();
            }
        });
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(getResources().getColor(R.color.color_common_text_primary));
        titleView.setGravity(Gravity.CENTER);
        closeButton = button("\u00D7");
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        titleBar.addView(backButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        titleBar.addView(closeButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(context, 48)));

        webView = new WindowWebView(context);
        webView.setOwner(this);
        panel.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(panel, panelParams());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private TextView button(String text) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        b.setGravity(Gravity.CENTER);
        int pad = Util.dipToPixel(getContext(), 14);
        b.setPadding(pad, 0, pad, 0);
        return b;
    }

    private LayoutParams panelParams() {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        if (!fullScreen) {
            lp.topMargin = getResources().getDisplayMetrics().heightPixels / 4;
        }
        return lp;
    }

    public WindowWebView getWebView() {
        return webView;
    }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setShowBackButton(boolean show) {
        backButton.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setShowCloseButton(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    /** true: the page has no title bar of the window's own. */
    public void setNoTitle(boolean noTitle) {
        titleBar.setVisibility(noTitle ? GONE : VISIBLE);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        panel.setLayoutParams(panelParams());
    }

    public void setWindowType(int type) {
        windowType = type;
    }

    public void setType(int type) {
        setWindowType(type);
    }

    public int getWindowType() {
        return windowType;
    }

    /** show: whether the title is shown at all. */
    public void setTitle(boolean show, String title) {
        titleView.setText(title);
        titleView.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setPageListener(CityWindowPageListener listener) {
        webView.setPageListener(listener);
    }

    public void setJsListener(CityWindowJsListener listener) {
        webView.setJsListener(listener);
    }

    public void setLoadListener(CityWindowLoadListener listener) {
        webView.setLoadListener(listener);
    }

    public void setCloseListener(CityWindowCloseListener listener) {
        closeListener = listener;
    }

    public void setWindowListener(CityWindowListener listener) {
        windowListener = listener;
    }

    CityWindowListener getWindowListener() {
        return windowListener;
    }

    void goBackOrClose() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    /** Closes the window: its close listener decides, else the manager takes it off. */
    public void close() {
        if (closeListener != null) {
            closeListener.onClose(this);
        } else {
            CityWindowManager.getInstance().removeWindow(windowType, this);
        }
    }
}
