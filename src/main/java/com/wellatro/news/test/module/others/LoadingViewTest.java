/*
 * Test menu entry that opens TestLoadingViewActivity through the StartActivityTest base, which
 * gets its explicit Intent from createIntent.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestLoadingViewActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class LoadingViewTest extends StartActivityTest {

	@Override
	protected Intent createIntent(Context context) {
		Intent intent = new Intent(context, TestLoadingViewActivity.class);
		return intent;
	}

	@Override
	public String id() {
		return "loadingview";
	}

	@Override
	public String name() {
		 return "信息流Loading界面测试";
	}
	
	private static final long serialVersionUID = 3065595142453305516L;

}
