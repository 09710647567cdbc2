/*
 * Shows a one-time guide overlay over a target view. The overlay has a looping Lottie animation in
 * the centre of its cutout and a one-shot animation placed relative to it. tryShowFMGuideLayer is
 * the entry point: it skips when there is no target or when the hosting activity was opened from a
 * push or deep link, and otherwise posts showFMGuideLayer to the target's queue. The overlay hides
 * itself when the one-shot animation ends or is cancelled, and both the exit and tap paths cancel
 * the animations so that this happens. Right after showing, GlobalConfig records that the guide no
 * longer needs to be shown.
 */
package com.wellatro.news.ui.navibar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.view.guidelayer.GuideLayer;
import com.wellatro.customwidgets.view.guidelayer.LayerParams;
import com.wellatro.news.R;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.DensityUtil;

public class FMGuideLayer {
    private final View vTarget;

    public FMGuideLayer(View vTarget) {
        this.vTarget = vTarget;
    }


    public void tryShowFMGuideLayer(final View.OnClickListener listener) {
        if (vTarget == null) {
            return;
        }

        Context context = vTarget.getContext();
        // Contexts that are not a HipuBaseAppCompatActivity skip this check, and the guide is
        // still shown.
        if (context instanceof HipuBaseAppCompatActivity) {
            HipuBaseAppCompatActivity activity = (HipuBaseAppCompatActivity) context;
            if (activity.isPush() || activity.isDeepLink()) {
                return;
            }
        }

        // Deferred with post, so the overlay is built in a later message on the target's UI thread
        // rather than inside the caller's current work.
        vTarget.post(new Runnable() {
            @Override
            public void run() {
                showFMGuideLayer(listener);
            }
        });
    }

    private void showFMGuideLayer(final View.OnClickListener listener) {
        final Context context = vTarget.getContext();

        //  引导层 透明区域 中心的动画
        View vCenter = LayoutInflater.from(context).inflate(R.layout.fm_guide_layer1, null, false);
        final LottieAnimationView vAnim1 = (LottieAnimationView) vCenter.findViewById(R.id.anim);
        // -1 is the infinite repeat count, so the centre animation loops until cancelled; the
        // bottom animation keeps its default and plays once.
        vAnim1.setRepeatCount(-1);


        //  引导层 透明区域 下面的 动画
        View vBottom = LayoutInflater.from(context).inflate(R.layout.fm_guide_layer2, null, false);
        final LottieAnimationView vAnim2 = (LottieAnimationView) vBottom.findViewById(R.id.anim);


        // clickExit(false) keeps a tap on the overlay from dismissing it, so dismissal goes
        // through vAnim2's end and cancel callbacks below.
        final GuideLayer guideLayer = new GuideLayer.Builder(context)
                .target(vTarget)
                .clickExit(false)   //  点击默认引导层会消失，这里拦截掉这个事件
                .shape(GuideLayer.Shape.CIRCULAR)   // 圆形的
                .radius(0)  // 半径 0
                .addCustomGuideView(vCenter, new LayerParams(LayerParams.Direction.CENTER))
                .addCustomGuideView(vBottom, new LayerParams(LayerParams.Direction.TOP, 0, DensityUtil.dp2px(20.0f)))
                .exitListener(new View.OnClickListener() {  // 引导layer 退出
                    @Override
                    public void onClick(View v) {
                        vAnim1.cancelAnimation();
                        vAnim2.cancelAnimation();
                    }
                })
                .build();

        guideLayer.show();

        // When vAnim2 finishes its single play, or is cancelled by a tap or by the exit listener,
        // the overlay is hidden.
        vAnim2.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                guideLayer.hide(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                guideLayer.hide(true);
            }
        });

        vAnim2.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });

        // 拦截到了 target 所事件
        vAnim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                vAnim1.cancelAnimation();
                vAnim2.cancelAnimation();
            }
        });


        vAnim1.playAnimation();
        vAnim2.playAnimation();

        // Set as soon as the overlay is shown, before any user interaction, so the guide counts as
        // seen even if the user never taps it.
        GlobalConfig.getInstance().setTabFmGuideNeedShow(false);
    }
}
