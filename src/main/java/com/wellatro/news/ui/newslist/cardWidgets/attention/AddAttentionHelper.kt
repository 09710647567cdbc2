/*
 * Decides whether to put a follow prompt card into a news list after an article has been read.
 * newsPageClose marks the read card as pending when the reading thresholds are met. A later
 * insertCard call looks for that card in the list by docid. If the card's media channel exists and
 * is not yet booked, it inserts an AddAttentionCard right after it. The pending state lives in
 * companion fields shared by all callers, so newsPageClose must run before insertCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.attention

import android.text.TextUtils

import com.wellatro.news.data.Channel
import com.wellatro.news.data.card.Card
import com.wellatro.news.data.card.ContentCard
import com.wellatro.news.data.card.News
import com.wellatro.news.data.card.WeMediaHeaderCard
import com.wellatro.news.preference.UserConfig
import com.wellatro.news.ui.navibar.GroupDataManager
import com.wellatro.news.ui.newslist.data.AddAttentionCard
import com.wellatro.news.ui.newslist.data.VideoLiveCard
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaNews
import com.wellatro.news.ui.yidianhao.feed.data.WemediaDataManger

class AddAttentionHelper {
    companion object {
        private var canAdd: Boolean = false
        private var mCard: Card? = null

        @JvmStatic
        fun newsPageClose(card: Card, readPercent: Double, stayTime: Long) {
            // Both conditions must hold: a read percent of 1 or more and a stay time of at least
            // 100 * 1000; otherwise any earlier pending card is dropped.
            if (readPercent >= 1 && stayTime >= 100 * 1000) {
                mCard = card
                canAdd = true
            } else {
                mCard = null
                canAdd = false
            }
        }


        @JvmStatic
        @Synchronized
        fun insertCard(localList: MutableList<Card>?): Boolean {
            var listChange = false
            // Old prompt cards are removed first, so the list holds at most one afterwards, and
            // the result is true even when only a removal happened.
            listChange = removeLastAttentionCard(localList)

            // These early returns leave canAdd and mCard as they are, so a later call can still
            // use the pending card, for example once the list is non-empty.
            if (localList.isNullOrEmpty()) return listChange
            if (!canAdd) return listChange
            if (mCard == null) return listChange
            if (UserConfig.getInstance().showAttentionCardTimesOneDay >= 3) return listChange
            var insertIndex = -1
            var size = localList.size
            for (i in 0 until size) {

                // Only the first matching card that is not skipped below decides the outcome,
                // because the loop breaks right after it.
                if (!TextUtils.equals(mCard?.docid, localList[i].docid)) continue


                //排除置顶
                if (localList[i].cardLabel != null && TextUtils.equals(localList[i].cardLabel.text, "置顶")) {
                    continue
                }

                if (localList[i] is WeMediaNews) {
                    val headerData = WeMediaHeaderCard.create((localList[i] as WeMediaHeader), localList[i])
                    if (WemediaDataManger.needShowWemediaChannelCommonHeader(headerData.relatedCard)) {
                        continue
                    }
                }


                val weMediaChannel = getWeMediaChannel(localList[i])
                val isBooked = GroupDataManager.getInstance().isChannelBooked(weMediaChannel)
                // A missing or already booked channel leaves insertIndex at -1, so nothing is
                // added, but the pending card is still cleared below.
                if (weMediaChannel != null && !isBooked) {
                    insertIndex = i
                }

                break

            }
            if (insertIndex != -1) {
                val attentionCard = generateAttentionCard(localList[insertIndex])
                if (attentionCard != null) {
                    // A match at index 4 puts the prompt at index 5, directly below the article.
                    localList.add(insertIndex + 1, attentionCard)
                }

                UserConfig.getInstance().setShowAttentionCardOneDay()
                listChange = true
            }

            canAdd = false
            mCard = null
            return listChange
        }

        private fun generateAttentionCard(card: Card): AddAttentionCard? {
            return AddAttentionCard(getWeMediaChannel(card))
        }


        @Synchronized
        fun removeLastAttentionCard(cardList: MutableList<Card>?): Boolean {
            var removeSuccess = false
            if (cardList.isNullOrEmpty()) return removeSuccess
            val iterator = cardList!!.iterator()
            while (iterator.hasNext()) {
                val card = iterator.next()
                if (card is AddAttentionCard) {
                    iterator.remove()
                    removeSuccess = true
                }
            }
            return removeSuccess
        }


        @Synchronized
        private fun getWeMediaChannel(card: Card): Channel? {
            var weMediaChannel: Channel? = null
            // A channel comes only from content cards with a non-empty WeMediaFromId: News reads
            // it from weMediaInfoBean, VideoLiveCard from its own field, and every other case
            // gives null.
            if (card is ContentCard && !TextUtils.isEmpty(card.WeMediaFromId)) {
                if (card is News) {
                    if (card.weMediaInfoBean != null) {
                        weMediaChannel = card.weMediaInfoBean.channel
                    }
                } else if (card is VideoLiveCard) {
                    weMediaChannel = card.weMediaChannel
                }
            }
            return weMediaChannel
        }


    }
}
