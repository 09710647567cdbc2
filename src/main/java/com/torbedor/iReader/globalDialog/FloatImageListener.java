/*
 * Receives the bitmap for a float bean requested by GlobalDialogMgr.showFloatView and attaches it
 * to the fragment's float view. The view is inflated, added to the fragment root and faded in only
 * when the fragment has none; later loads reuse it and only swap the image, tags and listeners.
 * The picture and close views both get the bean and a location tag. The bean's report URL is
 * requested on each successful load.
 */
package com.torbedor.iReader.globalDialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.globalDialog.bean.GlobalDialogBean;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.FloatViewGroup;
import com.torbedor.net.HttpRequest;

class FloatImageListener implements ImageListener {
    final GlobalDialogBean bean;
    final BaseFragment fragment;
    final GlobalDialogMgr mgr;

    FloatImageListener(GlobalDialogMgr mgr, BaseFragment fragment, GlobalDialogBean bean) {
        this.mgr = mgr;
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onResponse(ImageContainer resultContainer, boolean isImmediate) {
        try {
            // The fragment may have detached or finished while the image loaded; if any check
            // fails the update is skipped.
            if (resultContainer.getBitmap() != null && fragment.getActivity() != null && !fragment.isFinishing() && fragment.getView() != null) {

                if (fragment.mFloatView == null) {
                    fragment.mFloatView = (FloatViewGroup) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.float_group_layout, null, false);
                    fragment.mFloatView.setTargetTranslation(fragment.mFloatOffset);
                    ((ViewGroup) fragment.getView()).addView(fragment.mFloatView);
                    fragment.mFloatView.setFragment(fragment);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                    alphaAnimation.setDuration(300);
                    fragment.mFloatView.startAnimation(alphaAnimation);
                }

                // Reapplied on every load so that a changed mFloatOffset also reaches a reused
                // view.
                fragment.mFloatView.setTargetTranslation(fragment.mFloatOffset);
                ImageView iv = (ImageView) fragment.mFloatView.findViewById(R.id.float_pic);
                ImageView ivClose = (ImageView) fragment.mFloatView.findViewById(R.id.float_delete);

                ivClose.setTag(bean);
                iv.setTag(bean);
                iv.setImageBitmap(resultContainer.getBitmap());
                // The location comes from the manager's target and key when the response arrives,
                // which may differ from when the request was made.
                ivClose.setTag(R.id.global_dialog_location_tag, mgr.buildLocationParam(mgr.currentTarget, mgr.currentKey));
                ivClose.setOnClickListener(new FloatCloseClickListener(this));

                iv.setTag(R.id.global_dialog_location_tag, mgr.buildLocationParam(mgr.currentTarget, mgr.currentKey));
                if (bean != null && !TextUtils.isEmpty(bean.reportUrl)) {
                    new HttpRequest().report(bean.reportUrl);
                }
                iv.setOnClickListener(new FloatJumpClickListener(this));

                // showFloatView compares this tag by identity to skip reloading a float that is
                // already shown.
                fragment.mFloatView.setTag(bean);

            }
        } catch (Throwable e) {
            // Any failure while building the view is logged and swallowed, so the image callback
            // never throws.
            LOG.e(e);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley errorVolley) {
    }
}
