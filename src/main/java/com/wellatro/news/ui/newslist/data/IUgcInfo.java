/*
 * Marks an IAdmirable item that can return its UgcInfo.
 */
package com.wellatro.news.ui.newslist.data;

public interface IUgcInfo extends IAdmirable {
    UgcInfo getUgcInfo();
}
