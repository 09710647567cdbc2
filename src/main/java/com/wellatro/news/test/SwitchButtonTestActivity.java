/*
 * Shows a layout with a single YdSwitchButton, turns on its shadow and enable effects, and
 * attaches a checked-change listener with an empty body.
 */
package com.wellatro.news.test;

import android.os.Bundle;

import com.wellatro.customwidgets.button.YdSwitchButton;
import com.wellatro.news.R;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * 按钮组件测试
 */
public class SwitchButtonTestActivity extends HipuBaseAppCompatActivity {

    YdSwitchButton switchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actrivity_switchbutton);
        switchButton = (YdSwitchButton) findViewById(R.id.switchbutton);

        // The effects are set after findViewById, so the layout must contain a view with id
        // switchbutton.
        switchButton.setShadowEffect(true);
        switchButton.setEnableEffect(true);

        switchButton.setOnCheckedChangeListener(new YdSwitchButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(YdSwitchButton view, boolean isChecked) {

            }
        });
    }

}
