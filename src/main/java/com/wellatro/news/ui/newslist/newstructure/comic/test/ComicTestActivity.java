package com.wellatro.news.ui.newslist.newstructure.comic.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;

/**
 * Debug page of the test menu: one button per comic entry point.
 */
public class ComicTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "我的漫画", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicRouter.toMine(ComicTestActivity.this);
            }
        });
        addButton(root, "漫画分类", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicRouter.toClassify(ComicTestActivity.this);
            }
        });
        addButton(root, "漫画排行榜", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComicRouter.toBoard(ComicTestActivity.this);
            }
        });
        setContentView(root);
    }

    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
