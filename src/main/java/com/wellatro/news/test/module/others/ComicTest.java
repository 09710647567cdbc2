/*
 * On click, starts ComicTestActivity, using the clicked view's context both to build the explicit
 * Intent and to launch it.
 */
package com.wellatro.news.test.module.others;

import android.content.Intent;
import android.view.View;

import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.newslist.newstructure.comic.test.ComicTestActivity;

public class ComicTest extends ClickableTest {
    @Override
    protected void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), ComicTestActivity.class));
    }

	@Override
	public String id() {
		return "comicTest";
	}

	@Override
	public String name() {
		return "漫画";
	}

}
