/*
 * Maps advertisement cards to view holder classes by template number and builds the holders by
 * reflection. getViewHolderClassList names every supported holder class. getViewHolderClass picks
 * one from card.getTemplate() and falls back to DummyViewHolder for unknown templates. create
 * calls the chosen class's public single-ViewGroup constructor. A failed construction throws in
 * debug builds; in other builds it is logged as a broken_card event and replaced by a
 * DummyViewHolder.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolderWithExtraData;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.terra.IViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@Verified
@ViewHolderFactory(category = "AdvertisementCard")
public class AdCardViewHolderFactory implements IViewHolderFactory<AdvertisementCard> {
    @Override
    public Class<?> getItemClass() {
        return AdvertisementCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // These 48 classes are the same set the switch in getViewHolderClass returns, apart from
        // its DummyViewHolder default.
        return new Class<?>[]{
                AdCardViewHolder3.class,
                AdCardViewHolder4.class,
                AdCardViewHolder5.class,
                AdCardViewHolder7.class,
                AdCardViewHolder8.class,
                AdCardViewHolder9.class,
                AdCardViewHolder10.class,
                AdCardViewHolder11.class,
                AdCardViewHolder13.class,
                AdCardViewHolder15.class,
                AdCardViewHolder19.class,
                AdCardViewHolder20.class,
                AdCardViewHolder21.class,
                AdCardViewHolder23.class,
                AdCardViewHolder25.class,
                AdCardViewHolder26.class,
                AdCardViewHolder29.class,
                AdCardViewHolder30.class,
                AdCardViewHolder31.class,
                AdCardViewHolder33.class,
                AdCardViewHolder37.class,
                AdCardViewHolder39.class,
                AdCardViewHolder40.class,
                AdCardViewHolder41.class,
                AdCardViewHolder43.class,
                AdCardViewHolder44.class,
                AdCardViewHolder45.class,
                AdCardViewHolder46.class,
                AdCardViewHolder49.class,
                AdCardViewHolder53.class,
                AdCardViewHolder56.class,
                AdCardViewHolder59.class,
                AdCardViewHolder63.class,
                AdCardViewHolder70.class,
                AdCardViewHolder73.class,
                AdCardViewHolder74.class,
                AdCardViewHolder80.class,
                AdCardViewHolder88.class,
                AdCardViewHolder112.class,
                AdCardViewHolder203.class,
                AdCardViewHolder207.class,
                AdCardViewHolder220.class,
                AdCardViewHolder221.class,
                AdCardViewHolder241.class,
                AdCardViewHolder474.class,
                AdCardViewHolder475.class,
                AdCardViewHolder476.class,
                AdCardViewHolder477.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(AdvertisementCard card) {
        // The template number matches the class suffix. Example: template 74 gives
        // AdCardViewHolder74, while template 6 has no case and gives DummyViewHolder.
        switch (card.getTemplate()) {
            case 3:
                return AdCardViewHolder3.class;
            case 4:
                return AdCardViewHolder4.class;
            case 5:
                return AdCardViewHolder5.class;
            case 7:
                return AdCardViewHolder7.class;
            case 8:
                return AdCardViewHolder8.class;
            case 9:
                return AdCardViewHolder9.class;
            case 10:
                return AdCardViewHolder10.class;
            case 11:
                return AdCardViewHolder11.class;
            case 13:
                return AdCardViewHolder13.class;
            case 15:
                return AdCardViewHolder15.class;
            case 19:
                return AdCardViewHolder19.class;
            case 20:
                return AdCardViewHolder20.class;
            case 21:
                return AdCardViewHolder21.class;
            case 23:
                return AdCardViewHolder23.class;
            case 25:
                return AdCardViewHolder25.class;
            case 26:
                return AdCardViewHolder26.class;
            case 29:
                return AdCardViewHolder29.class;
            case 30:
                return AdCardViewHolder30.class;
            case 31:
                return AdCardViewHolder31.class;
            case 33:
                return AdCardViewHolder33.class;
            case 37:
                return AdCardViewHolder37.class;
            case 39:
                return AdCardViewHolder39.class;
            case 40:
                return AdCardViewHolder40.class;
            case 41:
                return AdCardViewHolder41.class;
            case 43:
                return AdCardViewHolder43.class;
            case 44:
                return AdCardViewHolder44.class;
            case 45:
                return AdCardViewHolder45.class;
            case 46:
                return AdCardViewHolder46.class;
            case 49:
                return AdCardViewHolder49.class;
            case 53:
                return AdCardViewHolder53.class;
            case 56:
                return AdCardViewHolder56.class;
            case 59:
                return AdCardViewHolder59.class;
            case 63:
                return AdCardViewHolder63.class;
            case 70:
                return AdCardViewHolder70.class;
            case 73:
                return AdCardViewHolder73.class;
            case 74:
                return AdCardViewHolder74.class;
            case 80:
                return AdCardViewHolder80.class;
            case 88:
                return AdCardViewHolder88.class;
            case 112:
                return AdCardViewHolder112.class;
            case 203:
                return AdCardViewHolder203.class;
            case 207:
                return AdCardViewHolder207.class;
            case 220:
                return AdCardViewHolder220.class;
            case 221:
                return AdCardViewHolder221.class;
            case 241:
                return AdCardViewHolder241.class;
            case 474:
                return AdCardViewHolder474.class;
            case 475:
                return AdCardViewHolder475.class;
            case 476:
                return AdCardViewHolder476.class;
            case 477:
                return AdCardViewHolder477.class;
            default:
                return DummyViewHolder.class;
        }
    }

    @Override
    public BaseViewHolderWithExtraData create(ViewGroup parent, Class viewHolderClass) {
        BaseViewHolderWithExtraData viewHolder = null;
        Exception exception = null;
        try {
            // getConstructor finds only public constructors, so each listed holder needs a public
            // constructor taking just a ViewGroup.
            Constructor ctor = viewHolderClass.getConstructor(ViewGroup.class);
            viewHolder = (BaseViewHolderWithExtraData) ctor.newInstance(parent);
        } catch (NoSuchMethodException e) {
            exception = e;
        } catch (IllegalAccessException e) {
            exception = e;
        } catch (InstantiationException e) {
            exception = e;
        } catch (InvocationTargetException e) {
            exception = e;
        }
        if (null != exception && CommonBusinessModule.getInstance().isDebugBuild()) {
            IllegalArgumentException exception2 = null;
            // InvocationTargetException wraps whatever the holder's constructor threw. Unwrapping
            // it and copying its stack trace makes the debug crash point into that constructor
            // rather than into reflection.
            if (exception instanceof InvocationTargetException) {
                InvocationTargetException invocationTargetException = (InvocationTargetException) exception;
                exception2 = new IllegalArgumentException(invocationTargetException.getTargetException());
                exception2.setStackTrace(invocationTargetException.getTargetException().getStackTrace());
            } else {
                exception2 = new IllegalArgumentException(exception);
                exception2.setStackTrace(exception.getStackTrace());
            }
            throw exception2;
        }
        // viewHolder is null here only after a caught failure in a non-debug build, since
        // newInstance either returns an instance or throws. The broken_card event records the
        // failed class's simple name.
        if (null == viewHolder) {
            ReportProxy.logEventWithParam(null, "broken_card", "onCreateViewHolder", viewHolderClass.getSimpleName());
            viewHolder = new DummyViewHolder(parent);
        }
        return viewHolder;
    }
}
