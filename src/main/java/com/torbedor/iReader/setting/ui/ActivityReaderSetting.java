package com.torbedor.iReader.setting.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;

/**
 * The reading settings: type "default" (text books), "pdf" or "cartoon", passed as setting_type.
 * The other settings screens build on it with their own title, close listener and page.
 */
public class ActivityReaderSetting extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setNavigationIconDefault();
        titleBar.setNavigationOnClickListener(createCloseListener());
        titleBar.setTitle(getTitleId());
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.general_titlebar_height)));
        FrameLayout content = new FrameLayout(this);
        // A fixed id: a screen made again (night mode switched) puts its kept page back in it.
        content.setId(R.id.fragment_container);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(content.getId(), createFragment()).commit();
        }
    }

    /** The title and the close button's listener: each settings screen built on this one has its own. */
    protected int getTitleId() {
        return R.string.setting_read;
    }

    protected View.OnClickListener createCloseListener() {
        return new ReaderSettingCloseListener(this);
    }

    protected Fragment createFragment() {
        return createFragment(getIntent().getStringExtra(ReadSettingLauncher.EXTRA_TYPE));
    }

    static Fragment createFragment(String type) {
        if (ReadSettingLauncher.TYPE_CARTOON.equals(type)) {
            return new FragmentSettingCartoon();
        } else if (ReadSettingLauncher.TYPE_PDF.equals(type)) {
            return new FragmentSettingPDF();
        }
        return new FragmentSettingDefault();
    }
}
