/*
 * Card view helper typed to EpidemicCard that adds nothing to NewsBaseCardViewHelper.
 */
package com.wellatro.news.ui.newslist.cardWidgets.epidemic;

import com.wellatro.news.ui.newslist.data.EpidemicCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.NewsBaseCardViewHelper;

public class EpidemicCardViewHelper extends NewsBaseCardViewHelper<EpidemicCard> {
}
