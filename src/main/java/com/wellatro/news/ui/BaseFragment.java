/*
 * Extends the shared base fragment with four additions. An optional callback fires once
 * onActivityCreated has run. ReportPage methods supply defaults: enum id 0, a null page name, and
 * a fragment-aware id from ReportPageUtil. A helper hides or shows a child fragment immediately.
 * On detach, reflection clears the support Fragment's private child manager field.
 */
package com.wellatro.news.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.wellatro.news.util.ReportPageUtil;
import com.wellatro.report.ReportPage;

import java.lang.reflect.Field;

public class BaseFragment extends com.wellatro.commoncomponent.BaseFragment implements ReportPage {

    /**
     * Declared as a raw type, so onDone receives this fragment without a type check.
     */
    private ActivityCreatedListener mActivityCreatedListener;

    public void setActivityCreatedListener(ActivityCreatedListener activityCreatedListener) {
        this.mActivityCreatedListener = activityCreatedListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivityCreatedListener != null) {
            mActivityCreatedListener.onDone(this);
        }
    }

    @Override
    public int getPageEnumId() {
        return 0;
    }

    @Override
    public int getPageEnumIdIncludeFragment() {
        return ReportPageUtil.getValidePage(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    public void hideOrShowChildFragment(Fragment fragment, boolean isHidden) {
        if (fragment == null) {
            return;
        }
        // A null fragment, or one not added to a manager, is ignored silently.
        if (!fragment.isAdded()) return;
        FragmentTransaction transaction;
        if (isHidden) {
            transaction = getChildFragmentManager().beginTransaction().hide(fragment);
        } else {
            transaction = getChildFragmentManager().beginTransaction().show(fragment);
        }
        // The transaction runs synchronously and does not throw if state has already been saved.
        // The hide or show may therefore be lost if the state is restored later.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the private child FragmentManager reference via reflection.
        try {
            Field declaredField = Fragment.class.getDeclaredField("mChildFragmentManager");
            declaredField.setAccessible(true);
            declaredField.set(this, null);
        } catch (NoSuchFieldException e) {
            // Either reflection failure, such as the field name being absent, is rethrown
            // unchecked, so onDetach crashes instead of continuing.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * T is bound to BaseFragment, which lets implementers receive a specific subclass.
     */
    interface ActivityCreatedListener<T extends BaseFragment> {
        void onDone(T fragment);
    }
}
