/*
 * Combines the profile, core and advertisement view holder factory lists into one
 * ViewHolderGenerateHelper and forwards item-type lookup and holder creation to it. A static
 * instance is built eagerly at class load and shared through getInstance, which
 * NewRecyclerViewAdapter uses. The public constructor still allows separate instances, each
 * building its own lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.view.ViewGroup;

import com.wellatro.terra.BaseViewHolderWithExtraData;
import com.wellatro.terra.IViewHolderGenerateHelper;
import com.wellatro.terra.ViewHolderGenerateHelper;
import com.wellatro.viewholder.AdvertisementCardViewHolderFactoryListCreator;
import com.wellatro.viewholder.CoreCardViewHolderFactoryListCreator;
import com.wellatro.viewholder.ProfileCardViewHolderFactoryListCreator;

import java.util.ArrayList;
import java.util.List;

public class AllCardViewHolderGenerateHelper
        implements IViewHolderGenerateHelper {
    private final static AllCardViewHolderGenerateHelper instance =
            new AllCardViewHolderGenerateHelper();
    private final ViewHolderGenerateHelper viewHolderGenerateHelper;

    public AllCardViewHolderGenerateHelper() {

        // Lists are appended in a fixed order, profile, then core, then advertisement, and the
        // combined list is passed to ViewHolderGenerateHelper in that order.
        List<Object> viewHolderFactoryList = new ArrayList<>();//显示顺序
        viewHolderFactoryList.addAll(ProfileCardViewHolderFactoryListCreator.createFactoryList());
        viewHolderFactoryList.addAll(CoreCardViewHolderFactoryListCreator.createFactoryList());
        viewHolderFactoryList.addAll(AdvertisementCardViewHolderFactoryListCreator.createFactoryList());

        viewHolderGenerateHelper = new ViewHolderGenerateHelper(viewHolderFactoryList);
    }

    public static AllCardViewHolderGenerateHelper getInstance() {
        return instance;
    }

    @Override
    public int getItemType(Object item) {
        return viewHolderGenerateHelper.getItemType(item);
    }

    @Override
    public BaseViewHolderWithExtraData createViewHolder(ViewGroup parent, int viewType) {
        return viewHolderGenerateHelper.createViewHolder(parent, viewType);
    }
}
