/*
 * Supplies the typed data that an action reads in processAction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

public interface IActionDataParser<T extends IActionData> {
    T parse();
}
