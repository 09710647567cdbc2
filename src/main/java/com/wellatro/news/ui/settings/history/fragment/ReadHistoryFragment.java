/*
 * An empty fragment that adds nothing to HipuBaseFragment.
 */
package com.wellatro.news.ui.settings.history.fragment;

import com.wellatro.news.ui.HipuBaseFragment;

public class ReadHistoryFragment extends HipuBaseFragment {

    
}
