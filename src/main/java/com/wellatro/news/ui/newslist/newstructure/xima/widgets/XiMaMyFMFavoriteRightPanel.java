/*
 * Right-hand part of a favourites-list card, showing the favourite's summary, its update time and
 * a more icon that opens the pin/unfavourite menu. onBind stores the bean and the action helper. A
 * click goes through onClick and onClickMore to actionHelper.onClickMore, whose listener maps each
 * menu reason to a helper call, with unfavouriting routed through the confirmation dialog first.
 * The helper is re-checked at every callback step because each step runs later, after the user
 * acts.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper.XiMaFMFavouriteViewActionHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

public class XiMaMyFMFavoriteRightPanel extends YdFrameLayout implements View.OnClickListener {
    private XiMaFMFavouriteViewActionHelper actionHelper;
    private YdImageView mMoreIcon;
    private YdTextView mSummary;
    private YdTextView mUpdateTime;
    private XiMaFavoriteBean bean;

    public XiMaMyFMFavoriteRightPanel(@NonNull Context context) {
        super(context);
        initWidgtes();
    }

    public XiMaMyFMFavoriteRightPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidgtes();
    }

    public XiMaMyFMFavoriteRightPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidgtes();
    }

    private void initWidgtes() {
        LayoutInflater.from(getContext()).inflate(R.layout.card_xima_my_fm_favorite_panel, this);
        mMoreIcon = (YdImageView) findViewById(R.id.more_icon);
        // The tint is picked from night mode once, when the view is built.
        mMoreIcon.setColorFilter(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ? R.color.gray_888888 : R.color.gray_999999));
        mSummary = (YdTextView) findViewById(R.id.summary);
        mUpdateTime = (YdTextView) findViewById(R.id.update_time);
        mMoreIcon.setOnClickListener(this);
    }

    /**
     * A null bean returns before anything is stored, so the previous bean and helper stay in
     * place.
     */
    public void onBind(XiMaFavoriteBean bean, XiMaFMFavouriteViewActionHelper presenter) {
        if (bean == null) {
            return;
        }
        this.bean = bean;
        mSummary.setText(bean.favorite.mSummary);
        // The converted update timestamp is followed by the suffix 更新 in the shown text.
        mUpdateTime.setText(String.format("%s更新", TimeUtil.convertNewsListTime(bean.favorite.mUpdateTs, ContextUtil.getContext(), 0)));
        // A null presenter is accepted and disables the more menu through checkPresenterValid.
        this.actionHelper = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_icon:
                onClickMore(view);
                break;
        }
    }

    private void onClickMore(View v) {
        if (!checkPresenterValid()) {
            return;
        }
       // bean is non-null here because onBind stores the helper only after storing a non-null
       // bean, so a valid helper implies a bound bean. bean.sticky picks pin or unpin in the menu.
       actionHelper.onClickMore(getContext(), bean.sticky, v, new XiMaFavouriteCancelAndToplUtil.OnXiMaFavouriteCancelAndTopListener() {
           @Override
           public void action(String reason) {
               if (!checkPresenterValid()) {
                   return;
               }
               // Reasons are matched, ignoring case, against the strings that
               // XiMaFavouriteCancelAndToplUtil sends.
               if ("cancel_favorite".equalsIgnoreCase(reason)) {
                   XiMaFavouriteCancelAndToplUtil.showRealUnFavouriteDialog(getContext(), new XiMaFavouriteCancelAndToplUtil.OnXiMaFavouriteUnfavoriteLister() {
                       @Override
                       public void realCancel() {
                           if (!checkPresenterValid()) {
                               return;
                           }
                           // The favourite id is read when the user confirms, from whichever bean
                           // is bound at that moment.
                           actionHelper.cancelFavourite(getFavouriteId());
                       }
                   });
               } else if ("update".equalsIgnoreCase(reason)) {
                   if (!checkPresenterValid()) {
                       return;
                   }
                   actionHelper.setTop(getFavouriteId());
               } else if ("cancel_stop".equalsIgnoreCase(reason)) {
                   if (!checkPresenterValid()) {
                       return;
                   }
                   actionHelper.cancleTop(getFavouriteId());
               }
           }
       });
    }

    /**
     * Falls back to an empty string when no favourite is bound.
     */
    private String getFavouriteId() {
        return bean != null && bean.favorite != null ? bean.favorite.mFavoriteId : "";
    }

    public boolean checkPresenterValid() {
        return actionHelper != null;
    }
}
