/*
 * Builder-style runner that pairs an action with its data parser and executes it. Callers chain
 * actionProcessor, then dataParser, then the context and refresh data setters, then processAction.
 * dataParser looks up its parser from the action saved by actionProcessor, so calling it first
 * would pick the normal document fallback. processAction gives the action its refresh data and
 * context before handing it the parser, then logs the inputs in debug builds only.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.LogUtils;

import org.json.JSONObject;

public class TemplateProcessor {

    private static final String TAG = "TemplateProcessor";
    private Card card;
    private JSONObject actionParams;

    private ITemplateAction actionProcessor;
    private IActionDataParser dataParser;
    private TemplateActionProcessorFactory factory;

    private String action;

    private RefreshData refreshData;

    private Context context;

    public TemplateProcessor actionProcessor(String action) {
        this.action = action;
        this.actionProcessor = getFactory().getActionProcessor(action);
        return this;
    }

    public TemplateProcessor dataParser(Card card, JSONObject actionParams) {
        this.card = card;
        this.actionParams = actionParams;
        this.dataParser = getFactory().getParser(action, card, actionParams);
        return this;
    }

    public TemplateProcessor updateRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;

        return this;
    }

    public TemplateProcessor updateContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Requires actionProcessor to have been called. dataParser may be null for actions that need
     * no data, and it is passed through unchanged.
     */
    public void processAction() {
        actionProcessor.updateRefreshDataAndContext(refreshData, context);
        actionProcessor.processAction(dataParser);

        if (BuildConfig.DEBUG) {
            LogUtils.i("TemplateProcessor",
                    "\naction: " + action + "\n" +
                        "actionParams: " + actionParams + "\n" +
                        (card != null ? "cardId: " + card.id + "\n" : "") +
                        "dataParser: " + dataParser + "\n",
                    true);
        }
    }

    public IActionDataParser getDataParser() {
        return dataParser;
    }

    /**
     * Created lazily once per processor and reused by both lookups.
     */
    private TemplateActionProcessorFactory getFactory() {

        if (factory == null) {
            factory = new TemplateActionProcessorFactory();
        }
        return factory;
    }
}
