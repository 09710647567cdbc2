/*
 * Implements the template router by handing the context, card, source tag and url to
 * DeepLinkRouter's ad template handler.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template.process;

import android.content.Context;

import com.wellatro.news.arouter.TemplateRouter;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.deeplink.DeepLinkRouter;

public class TemplateActionImpl implements TemplateRouter {
    @Override
    public boolean process(Context context, Card card, String from, String url) {
        DeepLinkRouter.handleAdTemplateAction(context, card, from, url);
        // Reports success unconditionally.
        return true;
    }
}
