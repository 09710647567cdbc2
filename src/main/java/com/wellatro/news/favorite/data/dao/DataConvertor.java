/*
 * Converts favorites and tags between the greenDAO entities stored in the database and the in-app
 * content objects. Reading a favorite picks the content subclass and FavoriteType from the stored
 * displayTemplate code and copies the shared and type-specific fields. It then queries the tag
 * table through DBHelper for that favorite's tags. Writing reverses the type-to-code mapping. Tag
 * conversion copies fields in both directions and supplies a fixed creation timestamp when the
 * app-side one is empty.
 */
package com.wellatro.news.favorite.data.dao;

import android.text.TextUtils;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.data.persistence.sqlite.QueryBuilderWrapper;
import com.wellatro.news.favorite.content.ContextMenuFavorite;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;

import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.greendao.query.Join;

public class DataConvertor {
    /**
     * Expects a non-null entity. The database must be reachable through DBHelper, because the tag
     * lookup below runs on every call.
     */
    public static com.wellatro.news.favorite.content.Favorite favoriteFromDBToRW(Favorite favoriteDB) {
        com.wellatro.news.favorite.content.Favorite favoriteRW;
        // The subclass chosen here must agree with the switch below: template 9 becomes COMIC and
        // 6 becomes HUACI. The later casts to ComicFavoriteBean and ContextMenuFavorite rely on
        // that pairing.
        if (favoriteDB.getDisplayTemplate() == 9) {
            favoriteRW = new ComicFavoriteBean();
        } else if (favoriteDB.getDisplayTemplate() == 6) {
            favoriteRW = new ContextMenuFavorite();
        } else {
            favoriteRW = new com.wellatro.news.favorite.content.Favorite();
        }


        favoriteRW.mFavoriteId = favoriteDB.getId();
        favoriteRW.mSourceDocId = favoriteDB.getDocId();
        favoriteRW.mUserId = favoriteDB.getUserId();
        favoriteRW.mDate = favoriteDB.getCreateTs();
        favoriteRW.mUpdateTs = favoriteDB.getUpdateTs();
        favoriteRW.mImage = favoriteDB.getDisplayImage();
        favoriteRW.mTitle = favoriteDB.getDisplayTitle();
        favoriteRW.videoDuration = favoriteDB.getVideoDuration();
        // displayTemplate stored in the database -> favorite type
        switch (favoriteDB.getDisplayTemplate()) {
            case 1:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.VIDEO;
                break;
            case 2:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.AUDIO;
                break;
            case 3:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.GALLERY;
                break;
            case 4:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.JOKE;
                break;
            case 5:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.BEAUTY;
                break;
            case 6:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.HUACI;
                break;
            case 7:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.DUANNEIRONG;
                break;
            case 8:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.XIMA_FM;
                break;
            case 9:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.COMIC;
                break;
            case 10:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.MIGU_CHANNEL;
                break;
            case 11:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.MIGU_MOVIE;
                break;
            default:
                favoriteRW.mType = com.wellatro.news.favorite.content.Favorite.FavoriteType.NEWS;
                break;
        }

        // Only HUACI favorites receive extraInfo; for other types the stored column is ignored on
        // read.
        if (favoriteRW.mType == com.wellatro.news.favorite.content.Favorite.FavoriteType.HUACI) {
            ((ContextMenuFavorite) favoriteRW).mExtraInfo = favoriteDB.getExtraInfo();
        }
        if (favoriteRW.mType == com.wellatro.news.favorite.content.Favorite.FavoriteType.COMIC) {
            ComicFavoriteBean comicFavoriteBean = (ComicFavoriteBean) favoriteRW;

            comicFavoriteBean.setCoverV(favoriteDB.getCoverV());
            comicFavoriteBean.setAlbumId(favoriteDB.getAlbumId());
        }

        // Only gallery favorites carry an image count; for other types mCount is left as the
        // subclass constructor set it.
        if (favoriteRW.mType == com.wellatro.news.favorite.content.Favorite.FavoriteType.GALLERY) {
            favoriteRW.mCount = favoriteDB.getImageCount();
        }

        // Tags are found by joining Tag to FavoriteTag on FavoriteTag.tagId and keeping link rows
        // whose favoriteId and userId both match this favorite. For example, favorite "f1" of user
        // 7 with link rows (f1, 7, tag 3) and (f1, 8, tag 4) yields only tag 3.
        AbstractDaoWrapper tagAbstractDaoWrapper = DBHelper.getTagDao();
        final QueryBuilderWrapper queryBuilder = tagAbstractDaoWrapper.queryBuilder();
        final Join join = queryBuilder.join(FavoriteTag.class, FavoriteTagDao.Properties.TagId);
        if (join != null) {
            join.where(FavoriteTagDao.Properties.FavoriteId.eq(favoriteRW.mFavoriteId), FavoriteTagDao
                    .Properties
                    .UserId.eq
                            (favoriteRW.mUserId));

            final Collection<Tag> collection = (Collection<Tag>) queryBuilder.list();
            // The list is always replaced with a new one, which stays empty when no tags match or
            // the join could not be built.
            favoriteRW.mTagsList = new ArrayList<>();
            if (collection != null && !collection.isEmpty()) {
                for (Tag tagDB : collection) {
                    favoriteRW.mTagsList.add(new com.wellatro.news.favorite.content.Tag(tagDB.getId(), tagDB.getName()));
                }
            }
        } else {
            favoriteRW.mTagsList = new ArrayList<>();
        }
        return favoriteRW;
    }

    /**
     * Fields not set below keep the values passed to this constructor. That applies to extraInfo
     * for anything that is not a ContextMenuFavorite, to coverV and albumId for anything that is
     * not a ComicFavoriteBean, and to imageCount for any type other than GALLERY.
     */
    public static Favorite favoriteFromRWToDB(com.wellatro.news.favorite.content.Favorite favoriteRW) {
        Favorite favoriteDB = new Favorite("id_mock", "docid_mock", 1L, "whenCreate", "WhenUPdate", 2,
                "displayImage_mo", "display_title_mock"
                , "extra_info_mock", 0, "", "", 0);
        favoriteDB.setId(favoriteRW.mFavoriteId);
        favoriteDB.setDocId(favoriteRW.mSourceDocId);
        favoriteDB.setUserId(favoriteRW.mUserId);
        favoriteDB.setCreateTs(favoriteRW.mDate);
        favoriteDB.setUpdateTs(favoriteRW.mUpdateTs);
        favoriteDB.setDisplayImage(favoriteRW.mImage);
        favoriteDB.setDisplayTitle(favoriteRW.getTitle());
        // Type-specific fields here follow the runtime class, while displayTemplate follows mType.
        // The two must agree for the favorite to read back as the same subclass.
        if (favoriteRW instanceof ContextMenuFavorite) {
            favoriteDB.setExtraInfo(((ContextMenuFavorite) favoriteRW).mExtraInfo);
        }
        if (favoriteRW instanceof ComicFavoriteBean) {
            ComicFavoriteBean comicFavoriteBean = (ComicFavoriteBean) favoriteRW;

            favoriteDB.setCoverV(comicFavoriteBean.getCoverV());
            favoriteDB.setAlbumId(comicFavoriteBean.getAlbumId());
        }
        favoriteDB.setVideoDuration(favoriteRW.videoDuration);
        // favorite type -> displayTemplate stored in the database
        switch (favoriteRW.mType) {
            case VIDEO:
                favoriteDB.setDisplayTemplate(1);
                break;
            case AUDIO:
                favoriteDB.setDisplayTemplate(2);
                break;
            case NEWS:
                favoriteDB.setDisplayTemplate(0);
                break;
            case GALLERY:
                favoriteDB.setDisplayTemplate(3);
                favoriteDB.setImageCount(favoriteRW.mCount);
                break;
            case JOKE:
                favoriteDB.setDisplayTemplate(4);
                break;
            case BEAUTY:
                favoriteDB.setDisplayTemplate(5);
                break;
            case HUACI:
                favoriteDB.setDisplayTemplate(6);
                break;
            case DUANNEIRONG:
                favoriteDB.setDisplayTemplate(7);
                break;
            case XIMA_FM:
                favoriteDB.setDisplayTemplate(8);
                break;
            case COMIC:
                favoriteDB.setDisplayTemplate(9);
                break;
            case MIGU_CHANNEL:
                favoriteDB.setDisplayTemplate(10);
                break;
            case MIGU_MOVIE:
                favoriteDB.setDisplayTemplate(11);
                break;
            default:
                favoriteDB.setDisplayTemplate(0);
                break;
        }
        return favoriteDB;
    }

    /**
     * The name is passed to the constructor and also assigned to mTitle. The entity's userId and
     * createTs are not copied.
     */
    public static com.wellatro.news.favorite.content.Tag tagFromDBToRW(Tag tagDB) {
        com.wellatro.news.favorite.content.Tag tagRW = new com.wellatro.news.favorite.content.Tag(tagDB.getName());
        tagRW.mID = tagDB.getId();
        tagRW.mTitle = tagDB.getName();
        return tagRW;
    }

    public static Tag tagFromRWToDB(com.wellatro.news.favorite.content.Tag tagRW) {
        Tag tagDB = new Tag();
        tagDB.setId(tagRW.mID);
        tagDB.setName(tagRW.mTitle);
        tagDB.setUserId(tagRW.mUserId);
        // TextUtils.isEmpty treats null and "" alike, so both are stored as the fixed text
        // NoValueCreateTs instead of being left blank.
        tagDB.setCreateTs(TextUtils.isEmpty(tagRW.mCreateTs) ? "NoValueCreateTs" : tagRW.mCreateTs);
        return tagDB;
    }
}
