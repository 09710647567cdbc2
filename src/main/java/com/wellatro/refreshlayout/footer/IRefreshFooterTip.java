/*
 * Marker interface that adds no methods beyond those inherited from IRefreshInternal.
 */
package com.wellatro.refreshlayout.footer;

import com.wellatro.refreshlayout.IRefreshInternal;

public interface IRefreshFooterTip extends IRefreshInternal {

}
