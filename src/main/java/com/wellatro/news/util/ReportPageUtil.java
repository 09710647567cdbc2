/*
 * Resolves the page id to report for an activity or fragment. It prefers the first visible child
 * fragment that is itself a ReportPage with a non-zero id, and otherwise uses the page's own id.
 */
package com.wellatro.news.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.wellatro.report.ReportPage;

import java.util.Collection;
import java.util.List;

public class ReportPageUtil {
	
	public static int getValidePage(ReportPage object) {
		
		int pageId = 0;
		List<Fragment> fragments = null;
		if(object instanceof FragmentActivity) {
			fragments = ((FragmentActivity)object).getSupportFragmentManager().getFragments();
		} else if(object instanceof Fragment) {
			fragments = ((Fragment)object).getChildFragmentManager().getFragments();
		}

		pageId = getValidPage(fragments);

		// no visible child page reported an id, fall back to the page itself
		if(pageId == 0) {
			pageId = object.getPageEnumId();
		}
		
		return pageId;
	}

	/** 根据当前获取的 Fragments 返回最终活动的页面的 ID */
	private static int getValidPage(Collection<Fragment> fragments) {
		int pageId = 0;
		
		if(null == fragments) {
			return 0;
		} else if(fragments.isEmpty()) {
			return 0;
		}
		
		// A fragment counts only when both isVisible and getUserVisibleHint are true; a visible
		// child whose id is 0 does not end the search.
		for(Fragment fragment : fragments) {
			if(fragment instanceof ReportPage) {
				if(fragment.isVisible() && fragment.getUserVisibleHint()) {
					pageId = ((ReportPage)fragment).getPageEnumIdIncludeFragment();
					if(pageId != 0)
						break;
				}
			}
		}
		
		return pageId;
	}
}
