/*
 * Refresh footer that inherits all of its behavior from BaseRefreshFooter.
 */
package com.wellatro.refreshcomponent;

import com.wellatro.refreshcomponent.base.BaseRefreshFooter;

public class RefreshFooter extends BaseRefreshFooter {

}
