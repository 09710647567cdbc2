/*
 * Dialog that shows a network image in a wrap-content window. The image view is found in initViews
 * during construction, so setGifImageView can be called right after the constructor; showDialog
 * applies the window animation and then shows the dialog. The comment string passed in is stored
 * when the base constructor has already finished.
 */
package com.wellatro.news.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;

public class SlideViewGifDialog extends BaseDialog {
    private String mGifComment;
    private YdNetworkImageView imageView;
    public SlideViewGifDialog(Context context, String gifComment) {
        super(context);
        mGifComment = gifComment;
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.slidegifview_layout, null);
    }

    @Override
    protected void initViews(View rootView) {
        imageView = (YdNetworkImageView) rootView.findViewById(R.id.iv_gif);
    }

    public void setGifImageView(String image) {
        // Builds the image load for the given URL on the view found in initViews.
        imageView.withImageUrl(image).build();
    }

    public void showDialog() {
        windowDeploy();
        this.show();
    }

    public void windowDeploy() {
        Window window = getDialog().getWindow();
        // Sets the animation style, then writes the window's current attributes back before
        // show().
        window.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
