package com.wellatro.news.ui.newslist.cardWidgets.commontemplate;

/**
 * 一个空接口
 */
public interface TemplateSubSingleView {

}
