package com.torbedor.iReader.ui.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

/**
 * The presenter of a fragment (a BaseFragment or a settings screen). The fragment hands on each
 * step of its life; after onDestroy the presenter lets go of its view, so isViewAttached() turns
 * false and late callbacks do nothing.
 */
public class FragmentPresenter<V> {

    public V mView;

    public FragmentPresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public boolean handleMessage(Message msg) {
        return false;
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    /** Lets go of the view once the fragment is gone. */
    public void destroyUI() {
        mView = null;
    }

    public void onDetach() {
    }
}
