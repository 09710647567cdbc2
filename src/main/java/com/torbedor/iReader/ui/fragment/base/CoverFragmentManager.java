package com.torbedor.iReader.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.activity.ActivityContainer;

import java.util.ArrayList;

/**
 * Stacks cover fragments over an activity's content. Each fragment is added to the activity's
 * fragment manager into a FragmentViewContainer laid over the content, so the top one covers the
 * others and can be closed by back or by dragging it off. A fragment started for a result hands
 * its result code and data to the fragment under it when it closes.
 */
public class CoverFragmentManager implements OnCoverFragmentSateChange {

    /** Implemented by hosts that hold a cover manager. */
    public interface CoverFragmentManagerDelegate {
        CoverFragmentManager getCoverFragmentManager();
    }

    private final Activity activity;
    private final FragmentViewContainer container;
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private BaseFragment activityRequester;
    private boolean attached;
    private boolean resumed;

    public CoverFragmentManager(Activity activity) {
        this.activity = activity;
        container = new FragmentViewContainer(activity);
        container.setId(View.generateViewId());
        container.setCoverListener(this);
    }

    public Context getContext() {
        return activity;
    }

    /** Lays the fragment layer over the activity's content, once its content view is set. */
    public void onPostCreate() {
        if (!attached && activity.getWindow() != null) {
            container.attachToActivity(activity);
            attached = true;
        }
    }

    /** The layer that holds the fragments' views; a host that is not a real screen lays it out itself. */
    public FragmentViewContainer getContainer() {
        return container;
    }

    public void setGuestureEnable(boolean enable) {
        container.setScrollEnabled(enable);
    }

    private FragmentManager fragmentManager() {
        return activity instanceof FragmentActivity ? ((FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public void startFragment(BaseFragment fragment) {
        startDyncFragmentForResult(true, fragment, -1);
    }

    public void startDyncFragmentForResult(BaseFragment fragment, int requestCode) {
        startDyncFragmentForResult(true, fragment, requestCode);
    }

    /** isSlideBack: whether the new fragment may be dragged off to close it. */
    public void startDyncFragmentForResult(boolean isSlideBack, BaseFragment fragment, int requestCode) {
        if (fragment == null || fragments.contains(fragment)) {
            return;
        }
        onPostCreate();
        fragment.setCoverFragmentManager(this);
        fragment.setRequestCode(requestCode);
        container.setCanScrollRight(isSlideBack);
        fragments.add(fragment);
        FragmentManager fm = fragmentManager();
        if (fm != null) {
            fm.beginTransaction().add(container.getId(), fragment, fragment.getClass().getName() + fragments.size())
                    .commitAllowingStateLoss();
        }
    }

    /** Opens to in place of from; from closes without handing on a result. */
    public void replaceFragment(BaseFragment from, BaseFragment to) {
        startDyncFragmentForResult(true, to, to.getRequestCode());
        remove(from, false);
    }

    public void finishFragment(BaseFragment fragment) {
        remove(fragment, true);
    }

    private void remove(BaseFragment fragment, boolean deliverResult) {
        int index = fragments.indexOf(fragment);
        if (index < 0) {
            return;
        }
        fragments.remove(index);
        fragment.setIsFinishing(true);
        FragmentManager fm = fragmentManager();
        if (fm != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        BaseFragment under = getTopFragment();
        if (deliverResult && under != null && index == fragments.size() && fragment.getRequestCode() >= 0) {
            under.onFragmentResult(fragment.getRequestCode(), fragment.getResultCode(), fragment.getResultData());
        }
        // a screen that only hosts its pages closes with its last one
        if (fragments.isEmpty() && activity instanceof ActivityContainer && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public BaseFragment getTopFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public int getFragmentCount() {
        return fragments.size();
    }

    /** The top fragment handles back first; else its layer is closed when one lies under it. */
    public boolean onBackPress() {
        BaseFragment top = getTopFragment();
        if (top == null) {
            return false;
        }
        if (top.onBackPress()) {
            return true;
        }
        if (top.isAnimating()) {
            return true;
        }
        if (container.getChildCount() > 1 && container.handleBack()) {
            return true;
        }
        finishFragment(top);
        return true;
    }

    public void startActivityForResult(BaseFragment fragment, Intent intent, int requestCode) {
        activityRequester = fragment;
        activity.startActivityForResult(intent, requestCode);
    }

    public void startActivity(BaseFragment fragment, Intent intent) {
        activity.startActivity(intent);
    }

    /** Hands an activity result to the fragment that asked for it, else to the top one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFragment target = activityRequester != null && fragments.contains(activityRequester) ? activityRequester : getTopFragment();
        activityRequester = null;
        if (target != null) {
            target.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        onPostCreate();
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
        container.stopScrolling();
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        fragments.clear();
        activityRequester = null;
    }

    public boolean isResumed() {
        return resumed;
    }

    // ---- OnCoverFragmentSateChange: the container's view of the stack

    @Override
    public boolean isContainTopFragment() {
        BaseFragment top = getTopFragment();
        return top != null && top.getView() != null && top.getView().getParent() == container;
    }

    @Override
    public void setAnimating(boolean animating) {
        BaseFragment top = getTopFragment();
        if (top != null) {
            top.setIsAnimating(animating);
        }
    }

    @Override
    public void onDestroy(View view) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getView() == view) {
                remove(fragments.get(i), true);
                return;
            }
        }
    }

    @Override
    public void onDestroy(int index) {
        if (index >= 0 && index < fragments.size()) {
            remove(fragments.get(index), false);
        }
    }

    @Override
    public View getFragmentView(int index) {
        return index >= 0 && index < fragments.size() ? fragments.get(index).getView() : null;
    }

    @Override
    public boolean isContainerNull() {
        BaseFragment top = getTopFragment();
        return top != null && top.getView() != null && top.getView().getParent() == null;
    }

    @Override
    public BaseFragment getFragmentByLastIndex(int index) {
        return index >= 0 && index < fragments.size() ? fragments.get(index) : null;
    }
}
