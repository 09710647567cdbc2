/*
 * Binds a ReBangCard to the card_rebang_top layout, adding its image and title to what
 * NewsBaseViewHolder already binds.
 */
package com.wellatro.news.ui.newslist.cardWidgets.rebang

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import com.wellatro.news.R
import com.wellatro.news.image.YdNetworkImageView
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData
import com.wellatro.news.ui.newslist.data.ReBangCard
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper

class ReBangCardTopViewHolder(parent: ViewGroup?) : NewsBaseViewHolder<ReBangCard, CommonNewsCardViewHelper<ReBangCard>>(parent, R.layout.card_rebang_top, CommonNewsCardViewHelper<ReBangCard>()) {
    /**
     * Each view is looked up once, on first use, and the !! makes a missing id in the layout throw
     * at that point.
     */
    val cl_rebang_top by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_rebang_top)!! }
    val iv_rebang_top by lazy { itemView.findViewById<YdNetworkImageView>(R.id.iv_rebang_top)!! }
    val tv_rebang_top by lazy { itemView.findViewById<TextView>(R.id.tv_rebang_top)!! }

    override fun onBindViewHolder(card: ReBangCard?, relatedData: ActionHelperRelatedData?) {
        super.onBindViewHolder(card, relatedData)
        // A null or empty url skips loading, leaving whatever image the view already holds.
        if (!TextUtils.isEmpty(card?.imageUrl)) {
            iv_rebang_top.withImageUrl(card?.imageUrl).withImageSize(1).build()
        }
        // A null card yields a null title here, so the text view is cleared.
        tv_rebang_top.text = card?.title


        cl_rebang_top.setOnClickListener {

        }

    }
}
