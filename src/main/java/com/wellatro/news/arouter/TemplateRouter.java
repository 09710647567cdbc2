/*
 * Declares one method taking a context, card, URL and source, returning a boolean.
 */
package com.wellatro.news.arouter;

import android.content.Context;

import com.wellatro.news.data.card.Card;

public interface TemplateRouter {
    boolean process(Context context, Card card, String url, String from);
}
