/*
 * A custom LinearLayout that inflates the loading-finish layout into itself. When the view with id
 * bottom_title_2 is tapped, it asks an injected helper to open the home page. All three
 * constructors run the same init, so the view works whether it is built in code or inflated from
 * XML.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action.DiscoveryLoadingFinishHelper;

public class DiscoveryLoadingFinishCardView extends LinearLayout implements View.OnClickListener {

    private DiscoveryLoadingFinishHelper mHelper;

    private TextView bottomTitleTwo;


    public DiscoveryLoadingFinishCardView(Context context) {
        super(context);
        init();
    }

    public DiscoveryLoadingFinishCardView(Context context,
                                          @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscoveryLoadingFinishCardView(Context context,
                                          @Nullable AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot true, the layout's views sit directly under this LinearLayout, which
        // is why findViewById on this view finds bottom_title_2 on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.discovery_load_finish, this, true);
        bottomTitleTwo = (TextView) findViewById(R.id.bottom_title_2);
        bottomTitleTwo.setOnClickListener(this);
    }

    /**
     * Until this is called, taps do nothing, because onClick skips a null helper.
     */
    public void setActionHelper(DiscoveryLoadingFinishHelper helper) {
        this.mHelper = helper;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_title_2:
                if (mHelper != null) {
                    // The view's context is cast to Activity, so the view must be created with an
                    // Activity context; any other context throws ClassCastException on tap.
                    mHelper.launchHomePage((Activity) v.getContext());
                }
                break;

        }
    }




}
