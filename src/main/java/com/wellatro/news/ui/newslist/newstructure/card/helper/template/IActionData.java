package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

/**
 * A IActionData object stores the data needed by the ITemplateAction.
 */
public interface IActionData {
}
