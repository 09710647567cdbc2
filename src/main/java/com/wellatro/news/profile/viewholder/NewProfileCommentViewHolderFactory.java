/*
 * Registered under the "ProfileCard" category through its annotation. It maps NewProfileComment
 * items to ProfileCommentViewHolder. Only one holder class is listed, and every item resolves to
 * it whatever its contents.
 */
package com.wellatro.news.profile.viewholder;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.profile.data.NewProfileComment;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "ProfileCard")
public class NewProfileCommentViewHolderFactory extends AbstractCardViewHolderFactory<NewProfileComment> {
    @Override
    public Class<?> getItemClass() {
        return NewProfileComment.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[] {
                ProfileCommentViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(NewProfileComment newComment) {
        return ProfileCommentViewHolder.class;
    }
}
