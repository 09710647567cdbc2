/*
 * Binds a ReBangCard to one ranked row: the title, a formatted hot count, a summary shown only
 * when the ReBangExperiment allows it, a rank badge taken from the adapter position, a tag badge
 * from the card's tag word, and a click that opens a ranking web page. The child views are looked
 * up lazily once per holder and reused across binds, so each bind sets every visibility and
 * background itself rather than relying on earlier state.
 */
package com.wellatro.news.ui.newslist.cardWidgets.rebang

import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.wellatro.news.CommonBusinessModule
import com.wellatro.news.R
import com.wellatro.news.data.card.Card
import com.wellatro.news.experiment.ExperimentManager
import com.wellatro.news.experiment.ReBangExperiment
import com.wellatro.news.ui.content.HipuWebViewActivity
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseViewHolder
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData
import com.wellatro.news.ui.newslist.data.ReBangCard
import com.wellatro.news.ui.newslist.newstructure.card.helper.CommonNewsCardViewHelper
import com.wellatro.news.ui.pinch2zoom.MathUtils

class ReBangCardViewHolder(parent: ViewGroup?) : NewsBaseViewHolder<ReBangCard,CommonNewsCardViewHelper<ReBangCard>>(
        parent, R.layout.card_rebang, CommonNewsCardViewHelper()) {
    /**
     * Each view is found on first access and cached; the !! throws if the layout lacks the id.
     */
    val cl_rebang_item by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.cl_rebang_item)!!
    }
    val tv_rebang_rank by lazy {
        itemView.findViewById<TextView>(R.id.tv_rebang_rank)!!
    }
    val rt_rebang_title by lazy {
        itemView.findViewById<ReadStateTitleView>(R.id.rt_rebang_title)!!
    }
    val tv_rebang_hot by lazy {
        itemView.findViewById<TextView>(R.id.tv_rebang_hot)!!
    }
    val tv_rebang_tag by lazy {
        itemView.findViewById<TextView>(R.id.tv_rebang_tag)!!
    }
    val tv_rebang_desc by lazy {
        itemView.findViewById<TextView>(R.id.tv_rebang_desc)!!
    }
    override fun onBindViewHolder(card: ReBangCard?, relatedData: ActionHelperRelatedData?) {
        super.onBindViewHolder(card, relatedData)
        rt_rebang_title.onBindData(card)
        // A null hotNum yields null text, and since null is not 0 the view then stays visible but
        // empty.
        tv_rebang_hot.text = card?.hotNum?.let { MathUtils.formatNumber(it) }
        if(card?.hotNum==0){
            tv_rebang_hot.visibility = View.GONE
        }else{
            tv_rebang_hot.visibility = View.VISIBLE
        }
        tv_rebang_desc?.text = card?.summary
        // The experiment, not the summary content, decides visibility, so an empty summary can
        // still leave the view visible.
        if (ExperimentManager.getInstance().getExperiment(ReBangExperiment::class.java).showReBangSummary()){
            tv_rebang_desc.visibility = View.VISIBLE
        }else{
            tv_rebang_desc.visibility = View.GONE
        }
        // Positions 1 to 3 get a medal drawable with no text; any other position shows its number,
        // e.g. position 5 shows "5" with no background.
        when(adapterPosition){
            1 ->{
                tv_rebang_rank.setBackgroundResource(R.drawable.icon_rebang_rank_one)
                tv_rebang_rank.text = ""
            }
            2->{
                tv_rebang_rank.setBackgroundResource(R.drawable.icon_rebang_rank_two)
                tv_rebang_rank.text = ""
            }
            3->{
                tv_rebang_rank.setBackgroundResource(R.drawable.icon_rebang_rank_three)
                tv_rebang_rank.text = ""
            }
            else -> {
                tv_rebang_rank.background=null
                tv_rebang_rank.text = "$adapterPosition"
            }
        }
        // Cleared first so a recycled holder does not keep the previous card's tag when this tag
        // word is null or matches none of the three cases.
        tv_rebang_tag.background = null
        card?.tagWord?.let {
            when(it){
                "爆" ->tv_rebang_tag.setBackgroundResource(R.drawable.icon_rebang_item_bao)
                "热"->tv_rebang_tag.setBackgroundResource(R.drawable.icon_rebang_item_hot)
                "新"->tv_rebang_tag.setBackgroundResource(R.drawable.icon_rebang_item_new)
            }
        }
        // adapterPosition is read when the row is tapped, not at bind time, so the number in the
        // URL follows the row's current position.
        cl_rebang_item.setOnClickListener {
            // Debug builds open the ranking page on the test server
            var finalString = if(CommonBusinessModule.getInstance().isDebugBuild){
                StringBuilder().append("http://staging.example:7066/app/hot-ranking?docid=")
                    .append(card?.docid).append("&number=")
                    .append(adapterPosition)
            }else{
                StringBuilder().append("https://app.example/app/hot-ranking?docid=")
                    .append(card?.docid).append("&number=")
                    .append(adapterPosition)
            }.toString()
            // The page opens only when docid is non-empty; otherwise the tap does nothing.
            if(!TextUtils.isEmpty(card?.docid)){
                HipuWebViewActivity.launch(HipuWebViewActivity.IntentBuilder(context).card(card as Card).url(finalString).title(""))
            }
        }
    }
}
