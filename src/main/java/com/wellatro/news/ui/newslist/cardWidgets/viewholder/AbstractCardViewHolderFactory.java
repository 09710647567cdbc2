/*
 * Builds card view holders by reflection, calling the public constructor that takes a single
 * ViewGroup. In debug builds any reflective failure is rethrown as IllegalArgumentException
 * carrying the real cause and its stack. In other builds the failure is logged as a broken_card
 * event through ReportProxy, and a DummyViewHolder is returned so the list still gets a holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.view.ViewGroup;

import com.wellatro.news.BuildConfig;
import com.wellatro.report.ReportProxy;
import com.wellatro.terra.BaseViewHolderWithExtraData;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.terra.IViewHolderFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class AbstractCardViewHolderFactory<Item> implements IViewHolderFactory<Item> {
    @Override
    public BaseViewHolderWithExtraData create(ViewGroup parent, Class viewHolderClass) {
        BaseViewHolderWithExtraData viewHolder = null;
        Exception exception = null;
        try {
            // getConstructor finds only public constructors, so a holder class needs a public
            // (ViewGroup) constructor; any other signature ends in NoSuchMethodException.
            Constructor constructor = viewHolderClass.getConstructor(ViewGroup.class);
            viewHolder = (BaseViewHolderWithExtraData) constructor.newInstance(parent);
        } catch (NoSuchMethodException e) {
            exception = e;
        } catch (IllegalAccessException e) {
            exception = e;
        } catch (InstantiationException e) {
            exception = e;
        } catch (InvocationTargetException e) {
            exception = e;
        }
        if (exception != null && BuildConfig.DEBUG) {
            IllegalArgumentException ie2;
            StackTraceElement[] stackTraceElements;
            // InvocationTargetException wraps an exception thrown inside the holder's own
            // constructor; unwrapping it puts that constructor's stack trace on the rethrown
            // exception instead of the reflection frames.
            if (exception instanceof InvocationTargetException) {
                InvocationTargetException e2 = (InvocationTargetException) exception;
                Throwable t = e2.getTargetException();
                ie2 = new IllegalArgumentException(t);
                stackTraceElements = e2.getTargetException().getStackTrace();
            } else {
                ie2 = new IllegalArgumentException(exception);
                stackTraceElements = exception.getStackTrace();
            }
            ie2.setStackTrace(stackTraceElements);
            throw ie2;
        }
        // viewHolder is null here only after a caught reflective failure in a non-debug build; a
        // ClassCastException from the cast above is not caught and propagates.
        if (viewHolder == null) {
            ReportProxy.logEventWithParam(null, "broken_card", "onCreateViewHolder", viewHolderClass.getSimpleName());
            viewHolder = new DummyViewHolder(parent);
        }
        return viewHolder;
    }
}
