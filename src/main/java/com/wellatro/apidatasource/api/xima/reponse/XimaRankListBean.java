package com.wellatro.apidatasource.api.xima.reponse;

import android.support.annotation.Keep;

/**
 * An answer of mall/miscellaneous that lists a ranking's albums: read as an album list.
 */
@Keep
public class XimaRankListBean extends XimaAlbumListBean {
}
