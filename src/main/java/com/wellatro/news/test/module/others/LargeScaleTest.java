/*
 * Test menu entry that opens TestLargeScaleActivity through the StartActivityTest base via
 * createIntent; id and name return the same text.
 */
package com.wellatro.news.test.module.others;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.test.TestLargeScaleActivity;
import com.wellatro.news.test.module.StartActivityTest;

public class LargeScaleTest extends StartActivityTest {
    @Override
    protected Intent createIntent(Context context) {
        return new Intent(context, TestLargeScaleActivity.class);
    }

	@Override
	public String id() {
		return "Large Scale Testing";
	}

	@Override
	public String name() {
		return "Large Scale Testing";
	}
	
	private static final long serialVersionUID = -1212988395568139763L;
}
