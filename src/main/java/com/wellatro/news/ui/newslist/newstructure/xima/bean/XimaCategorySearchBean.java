/*
 * Adds no members to AlbumBean and only gives the same album data a separate type.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;

public class XimaCategorySearchBean extends AlbumBean {
}
