/*
 * Shows a one-time guide overlay focused on a target view, made of two Lottie animations and a
 * centred icon. needShowTopMenuGuide says the guide is due only on an upgraded install, on exactly
 * the second run of this version, and only if it was never shown. tryTopMenuGuideLayer records the
 * guide as shown and posts the display to the target view. showTopMenuGuideLayer then builds the
 * layer and ties its closing to the animations.
 */
package com.wellatro.news.ui.navibar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.view.guidelayer.GuideLayer;
import com.wellatro.customwidgets.view.guidelayer.LayerParams;
import com.wellatro.news.R;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.DensityUtil;

public class NaviChannelTopMenuGuide {
    private final View vTarget;

    public static boolean needShowTopMenuGuide() {
        return GlobalConfig.getInstance().isUpgradedVersion()
                && FtueManager.getInstance().getCurrentVersionAppRunTimes() == 2
                && !GlobalConfig.getInstance().hasShowNaviChannelTopMenuGuide();
    }

    public NaviChannelTopMenuGuide(View vTarget) {
        this.vTarget = vTarget;
    }


    /**
     * A null target or context, or a push or deep-link launch, returns without recording anything,
     * so a later call can still show the guide. Otherwise the shown flag is saved before the layer
     * exists, and posting to vTarget defers the build until the view's queue runs after pending
     * layout.
     */
    public void tryTopMenuGuideLayer(final Context context, final View.OnClickListener listener) {
        if (vTarget == null) {
            return;
        }
        if (context == null) return;
        if (context instanceof HipuBaseAppCompatActivity) {
            HipuBaseAppCompatActivity activity = (HipuBaseAppCompatActivity) context;
            if (activity.isPush() || activity.isDeepLink()) {
                return;
            }
        }
        GlobalConfig.getInstance().setHasShowNaviChannelTopMenuGuide(true);
        vTarget.post(new Runnable() {
            @Override
            public void run() {
                showTopMenuGuideLayer(context, listener);
            }
        });
    }

    private void showTopMenuGuideLayer(Context context, View.OnClickListener listener) {
        if (context == null) return;
        View vIcon = LayoutInflater.from(context).inflate(R.layout.top_menu_guide_icon, null);

        View vCenter = LayoutInflater.from(context).inflate(R.layout.top_menu_guide_layer1, null);
        final LottieAnimationView vAnim1 = vCenter.findViewById(R.id.anim);
        // A repeat count of -1 loops the centre animation forever, so it never ends on its own.
        vAnim1.setRepeatCount(-1);

        View vBottom = LayoutInflater.from(context).inflate(R.layout.top_menu_guide_layer2, null);
        final LottieAnimationView vAnim2 = vBottom.findViewById(R.id.anim);

        final GuideLayer guideLayer = new GuideLayer.Builder(context)
                //指定聚焦的控件
                .target(vTarget)
                //点击背景是否退出引导
                .clickExit(false)
                //聚焦控件形状
                .shape(GuideLayer.Shape.CIRCULAR)
                //指定圆形的半径
                .radius(0)
                .addCustomGuideView(vCenter, new LayerParams(LayerParams.Direction.CENTER))
                .addCustomGuideView(vIcon, new LayerParams(LayerParams.Direction.CENTER))
                .addCustomGuideView(vBottom, new LayerParams(LayerParams.Direction.BOTTOM, -DensityUtil.dp2px(115), 0))
                //引导层退出监听
                .exitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vAnim1.cancelAnimation();
                        vAnim2.cancelAnimation();
                    }
                })
                //生成GuideLayer
                .build();
        guideLayer.show();

        // The bottom animation plays once, and its end or a cancel hides the guide, so its length
        // sets how long the layer stays up.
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
        // Tapping the centre animation runs the caller's listener first, then cancels both
        // animations. Cancelling vAnim2 reaches the cancel callback above, which hides the layer.
        vAnim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                vAnim1.cancelAnimation();
                vAnim2.cancelAnimation();
            }
        });

        // Both animations start only after show() and after the hide listener is attached, so the
        // bottom animation's end is always observed.
        vAnim1.playAnimation();
        vAnim2.playAnimation();
    }
}
