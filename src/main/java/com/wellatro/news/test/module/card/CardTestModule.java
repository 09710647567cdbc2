/*
 * Builds the news card test module by adding ten test entries to the inherited list at
 * construction; name() supplies the module's label.
 */
package com.wellatro.news.test.module.card;

import com.wellatro.news.test.module.AbsTestModule;

public class CardTestModule extends AbsTestModule {
    private static final long serialVersionUID = 5533702594117008724L;

    public CardTestModule() {
        // Each test is created here, so every module instance holds its own set of entries, added
        // in this order.
        mTests.add(new OppoAmazingCardTest());
        mTests.add(new FmCardTest());
        mTests.add(new NewsListCardsTest());
        mTests.add(new NewsListAdvertisementCardsTest());
        mTests.add(new ContentAdsTest());
        mTests.add(new OpenDocTest());
        mTests.add(new NewUiTestNovTest());
        mTests.add(new HotGuideTest());
        mTests.add(new ChameleonTest());
        mTests.add(new TemplateActionTest());
    }

    @Override
    public String name() {
        return "新闻卡片";
    }
}
