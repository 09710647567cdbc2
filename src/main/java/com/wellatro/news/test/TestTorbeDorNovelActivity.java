package com.wellatro.news.test;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.novel.NovelFragment;

/**
 * Debug screen that shows the book reader's novel page on its own, as the standalone (not tab)
 * novel page.
 */
public class TestTorbeDorNovelActivity extends HipuBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), NovelFragment.getInstance(false))
                    .commit();
        }
    }
}
