/*
 * Clickable test that opens a dialog asking for a decimal number and stores it as the end card
 * rate in the ad experiment config. Ok clamps the value into 0 to 1, reset restores 0.35, and
 * unparseable input shows a prompt instead of changing anything.
 */
package com.wellatro.news.test.module.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.R;
import com.wellatro.news.test.module.ClickableTest;
import com.wellatro.news.util.CustomizedToastUtil;

public class VideoAdRatioTest extends ClickableTest {

    private static final long serialVersionUID = 213556700542785997L;

    @NonNull
    @Override
    public String id() {
        return "Video AD ratio";
    }

    @NonNull
    @Override
    public String name() {
        return "Video Ad Ratio";
    }

    @Override
    protected void onClick(@NonNull View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(R.string.test_input_video_ad_ratio);
        final EditText input = new EditText(view.getContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(input);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String docId = input.getText().toString();
                // Empty input closes the dialog without changing the rate or showing the prompt.
                if (!TextUtils.isEmpty(docId)) {
                    try {
                        float ratio = Float.parseFloat(docId);
                        // Out of range values are clamped, not rejected: 1.5 becomes 1 and -0.2
                        // becomes 0.
                        if(ratio>1){
                            ratio = 1;
                        }
                        if(ratio<0){
                            ratio = 0;
                        }
                        AdExperimentConfig.getInstance().setEndCardRate(ratio);
                    } catch (Exception e) {
                        // A parse failure, for example on ".", only shows the prompt; the dialog
                        // still closes as it does for any button.
                        CustomizedToastUtil.showPrompt("请输入0~1之间的数字", false);
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.test_reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reset writes the fixed default rate before closing the dialog.
                AdExperimentConfig.getInstance().setEndCardRate(0.35f);
                dialog.cancel();
            }
        });
        builder.show();
    }
}
