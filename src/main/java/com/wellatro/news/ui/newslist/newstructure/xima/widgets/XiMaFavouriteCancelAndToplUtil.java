/*
 * Pops up a small menu beside a favourited item with a cancel-favourite entry and either a pin or
 * an unpin entry. It also shows a confirmation dialog before an unfavourite goes through. Menu
 * picks reach the caller through OnXiMaFavouriteCancelAndTopListener as the reason strings
 * "cancel_favorite", "update" (pin) and "cancel_stop" (unpin). The dialog's confirm button calls
 * OnXiMaFavouriteUnfavoriteLister.realCancel. The two pieces are independent, so the caller must
 * chain them itself, as the favourite right panel in this package does on "cancel_favorite".
 */
package com.wellatro.news.ui.newslist.newstructure.xima.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellatro.news.R;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

public class XiMaFavouriteCancelAndToplUtil {

    /**
     * Returns without showing anything when the anchor view or context is null.
     */
    public static void showCancelAndTopWindow(Context mContext, int sticky, View clickView, final OnXiMaFavouriteCancelAndTopListener listener) {
        if (clickView == null || mContext == null) {
            return;
        }
        DensityUtil.getDensity();
        final PopupWindow popupWindow;
        int xoffset;
        final int yoffset;
        int[] locs = new int[2];
        // The screen coordinates of the anchor's top-left corner drive both the side choice and
        // the offsets below.
        clickView.getLocationOnScreen(locs);
        ViewGroup menuContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.xima_cancel_favourite, null, false);
        popupWindow = new PopupWindow(menuContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A transparent background together with outside-touchable lets a tap outside the menu
        // dismiss it, and focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View cancelFavourite = menuContainer.findViewById(R.id.cancel_favourite);
        View setTop = menuContainer.findViewById(R.id.set_top);
        View cancelTop = menuContainer.findViewById(R.id.cancel_top);
        showTopView(sticky,setTop,cancelTop);
        // Views in the upper three quarters of the screen get the menu below them, others above them
        boolean isTopHalf = (double) locs[1] <= (((double) DensityUtil.getScreenHeight() * 3.0d) / 4.0d);
        ViewGroup contentLayout = (ViewGroup) menuContainer.findViewById(R.id.content_layout);
        // There are four backgrounds: a below-anchor shape and an above-anchor shape, each with a
        // night-mode variant that overrides the day choice.
        int bgRes = R.drawable.xima_favorite_cancel_favourite_bg_top;
        if (isTopHalf) {
            bgRes = R.drawable.xima_favorite_cancel_favourite_bg;
        }
        if (NightModeConfig.getInstance().getNightMode()) {
            bgRes = isTopHalf ? R.drawable.xima_favorite_cancel_favourite_bg_nt : R.drawable.xima_favorite_cancel_favourite_bg_top_nt;
        }
        contentLayout.setBackground(ResourceUtil.getDrawable(bgRes));

        int gravity;
        // Below the anchor, NO_GRAVITY treats the offsets as screen coordinates, so the menu's
        // top-left corner lands on the anchor's top-left corner.
        if (isTopHalf) {
            xoffset = locs[0];
            yoffset = locs[1];
            gravity = Gravity.NO_GRAVITY;
        } else {
            xoffset = locs[0];
            // Above the anchor, BOTTOM gravity measures the y offset up from the screen bottom, so
            // the menu's bottom edge sits 6dp above the anchor's top. For example, on a 1920px
            // screen with density 3 and the anchor at y=1500 (past 1440, the three-quarter mark),
            // the offset is 1920 - 1500 + 18 = 438.
            yoffset = DensityUtil.getScreenHeight() - locs[1] + DensityUtil.dp2px(6);
            gravity = Gravity.BOTTOM | Gravity.LEFT;
        }
        popupWindow.showAtLocation(
                clickView,
                gravity,
                xoffset,
                yoffset);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Each entry dismisses the popup before it reports its reason to the listener.
        cancelFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.action("cancel_favorite");
                }
            }
        });
        setTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.action("update");
                }
            }
        });

        cancelTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.action("cancel_stop");
                }
            }
        });
    }

    /**
     * A sticky value of exactly 1 offers unpin; any other value offers pin.
     */
    private static void showTopView(int sticky, View setTop, View cancelTop) {
        if (sticky == 1) {
            cancelTop.setVisibility(View.VISIBLE);
            setTop.setVisibility(View.GONE);
        } else {
            cancelTop.setVisibility(View.GONE);
            setTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The left button only closes the dialog; the right button closes it and then calls
     * realCancel.
     */
    public static void showRealUnFavouriteDialog(Context context, final OnXiMaFavouriteUnfavoriteLister lister) {
        SimpleDialog.SimpleListener dialogListener = new SimpleDialog.SimpleListener(){
            @Override
            public void onBtnLeftClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onBtnRightClick(Dialog dialog) {
                dialog.dismiss();
                if (null != lister) {
                    lister.realCancel();
                }
            }
        };
        // When the context is not a live Activity, nothing is shown and realCancel is never
        // called.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
            SimpleDialog dialog = builder.setMessage(ResourceUtil.getString(R.string.xima_unfavourite_tip))
                    .setLeftBtnStr(ResourceUtil.getString(R.string.xima_unfavourite_cancel))
                    .setRightBtnStr(ResourceUtil.getString(R.string.xima_unfavourite_ok))
                    .setSimpleListener(dialogListener)
                    .createDialog(context);
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    /**
     * Receives one of the three reason strings set by the menu items; receivers compare them as
     * plain text.
     */
    public interface OnXiMaFavouriteCancelAndTopListener {

        void action(String reason);
    }

    public interface OnXiMaFavouriteUnfavoriteLister {
        void realCancel();
    }

}
