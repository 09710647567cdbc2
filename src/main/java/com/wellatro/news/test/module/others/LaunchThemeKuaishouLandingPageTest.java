/*
 * On click, builds a Channel whose id and fromId are set to the same fixed value and launches the
 * theme landing page activity with it.
 */
package com.wellatro.news.test.module.others;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.data.Channel;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeLandingPageActivity;

public class LaunchThemeKuaishouLandingPageTest extends ClickableTest {
	
	@Override
	protected void onClick(View view) {
        Channel channel = new Channel();
        channel.id = "t36148";
        channel.fromId = "t36148";
        // The cast requires the clicked view's context to be an Activity; any other context type
        // makes it throw ClassCastException.
        KuaishouThemeLandingPageActivity.launch((Activity)view.getContext(), channel);
    }

	@Override
	public String id() {
		return "launchThemeKuaishouLandingPage";
	}

	@Override
	public String name() {
		return "Launch ThemeKuaishouLandingPage";
	}
	
	private static final long serialVersionUID = 3291768597183188637L;

}
