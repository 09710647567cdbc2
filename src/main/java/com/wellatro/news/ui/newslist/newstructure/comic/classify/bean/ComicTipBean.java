/*
 * Non-album row that carries a drawable resource id and a message, so error and empty notices can
 * sit in the same ComicAlbum list as albums. The error variant pairs a network image with the
 * caller's message. The empty variant uses a fixed image and the default no-content string.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.bean;

import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.util.ContextUtil;

public class ComicTipBean extends ComicAlbum {

  private static final long serialVersionUID = -5313525873868904953L;
  private final int resId;
  private final String message;

  public ComicTipBean(int resId, String message) {
    this.resId = resId;
    this.message = message;
  }

  public int getResId() {
    return resId;
  }

  public String getMessage() {
    return message;
  }

  public static class ComicErrorTipBean extends ComicTipBean {

    private static final long serialVersionUID = 8032732799922524620L;

    public ComicErrorTipBean(String message) {
      super(R.drawable.guide_internet, message);
    }
  }

  public static class ComicEmptyTipBean extends ComicTipBean {

    private static final long serialVersionUID = -1357242445582405798L;

    public ComicEmptyTipBean() {
      // Reads the string from the application context held by ContextUtil, so that context must be
      // available when this is constructed.
      super(R.drawable.empty_message, ContextUtil.getContext().getString(R.string.no_content_default));
    }
  }
}
