/*
 * Shows a one-time guide overlay around a target view, with two Lottie animations drawn next to
 * it. tryShowGuideLayer reads a global flag, which NovelSplashFragment sets to true. It skips
 * screens opened from a push or a deep link, clears the flag, and then posts showGuideLayer. The
 * single-run top animation controls dismissal: when it ends or is canceled, the layer hides.
 * Tapping the looping center animation forwards the click and cancels both animations.
 */
package com.wellatro.news.ui.navibar.novel.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

public class NovelGuideLayer {

    /**
     * The target must already have a Context. A context that is not a HipuBaseAppCompatActivity
     * skips the push and deep-link check, so the guide is shown.
     */
    public static void tryShowGuideLayer(View vTarget, View.OnClickListener listener) {
        if (!GlobalConfig.getInstance().needShowNovelGuideLayer()) {
            return;
        }
        Context context = vTarget.getContext();
        if (context instanceof HipuBaseAppCompatActivity) {
            HipuBaseAppCompatActivity activity = (HipuBaseAppCompatActivity) context;
            if (activity.isPush() || activity.isDeepLink()) {
                return;
            }
        }

        // The flag is cleared before the deferred show runs. A second call in the meantime sees
        // false and returns, so only one guide is posted.
        GlobalConfig.getInstance().setShowNovelGuideLayer(false);
        vTarget.post(new Runnable() {
            @Override
            public void run() {
                showGuideLayer(vTarget, listener);
            }
        });
    }

    private static void showGuideLayer(final View vTarget, final View.OnClickListener listener) {
        final Context context = vTarget.getContext();
        View vIcon = LayoutInflater.from(context).inflate(R.layout.novel_guide_layer1, null);
        View vCenter = LayoutInflater.from(context).inflate(R.layout.novel_guide_layer3, null);
        final LottieAnimationView vAnim1 = (LottieAnimationView) vCenter.findViewById(R.id.anim);
        // A repeat count of -1 loops the center animation until it is canceled.
        vAnim1.setRepeatCount(-1);
        View vTop = LayoutInflater.from(context).inflate(R.layout.novel_guide_layer2, null);
        final LottieAnimationView vAnim2 = (LottieAnimationView) vTop.findViewById(R.id.anim);
        final GuideLayer guideLayer = new GuideLayer.Builder(context)
                .target(vTarget)
                .clickExit(false)
                .shape(GuideLayer.Shape.CIRCULAR)
                .radius(0)
                .addCustomGuideView(vIcon, new LayerParams(LayerParams.Direction.CENTER))
                .addCustomGuideView(vCenter, new LayerParams(LayerParams.Direction.CENTER, 0, DensityUtil.dp2px(-5f)))
                .addCustomGuideView(vTop, new LayerParams(LayerParams.Direction.TOP, 0, DensityUtil.dp2px(-20f)))
                .exitListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vAnim1.cancelAnimation();
                        vAnim2.cancelAnimation();
                    }
                })
                .build();
        guideLayer.show();
        // The top animation plays once. Its end, or a cancel from either click path, hides the
        // layer, so its length sets how long the guide stays up.
        vAnim2.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                guideLayer.hide(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                guideLayer.hide(true);
            }
        });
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
        // Playback starts only after the layer is shown and the listeners are attached, so the end
        // callback cannot be missed.
        vAnim1.playAnimation();
        vAnim2.playAnimation();
    }
}
