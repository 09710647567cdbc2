/*
 * Test screen that sends a payment request through WeChat or Alipay using values typed by the
 * user. initData reads the "pay_method_wechat" extra to choose the channel before the widgets are
 * set up. On submit, processSubmit reads the doc id, fee and name fields, rejects empty ones
 * through checkEditEmpty, and passes them with fixed remaining arguments to the chosen pay
 * utility. setInfo writes results into the info text, and a long press copies that text to the
 * clipboard.
 */
package com.wellatro.news.test;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.util.pay.AliPayUtil;
import com.wellatro.news.util.pay.WXPayUtil;

public class PayTestActivity extends Activity {

    private EditText editDocId;
    private EditText editPayFee;
    private EditText editPayName;

    private CheckBox chkAnonymous;
    private Button btnSubmit;
    private RadioButton rbLinkApi;
    private TextView tvInfo;

    /**
     * Stays false when there is no intent or the extra is missing, so Alipay is the default.
     */
    private boolean isWxPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_test);
        initData();
        initWidget();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        isWxPay = intent.getBooleanExtra("pay_method_wechat", false);
    }

    private void initWidget() {
        btnSubmit = (Button) findViewById(R.id.btn_alipaytest_submit);

        chkAnonymous = (CheckBox) findViewById(R.id.chk_alipaytest_anonymous);
        editDocId = (EditText) findViewById(R.id.edit_alipaytest_docid);
        editPayFee = (EditText) findViewById(R.id.edit_alipaytest_payfee);
        editPayName = (EditText) findViewById(R.id.edit_alipaytest_payname);
        rbLinkApi = (RadioButton) findViewById(R.id.rb_alipaytest_linkapi);
        tvInfo = (TextView) findViewById(R.id.text_alipaytest_info);
        tvInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", tvInfo.getText());
                cmb.setPrimaryClip(clipData);
                ToastUtils.showShort(PayTestActivity.this, "已复制");
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields and a non-numeric fee both end up here: the NumberFormatException
                // from Integer.valueOf is a subclass of IllegalArgumentException, so its message
                // is shown as a toast too.
                try {
                    processSubmit();
                } catch (IllegalArgumentException ex) {
                    Toast.makeText(PayTestActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void processSubmit() {
        String docid = checkEditEmpty(editDocId);
        String payfee = checkEditEmpty(editPayFee);
        String payName = checkEditEmpty(editPayName);

        boolean anonymous = chkAnonymous.isChecked();
        boolean linkApi = rbLinkApi.isChecked();

        // Both branches pass the same fixed values for everything except the doc id, payer name,
        // fee, anonymity flag and link API choice.
        if (isWxPay) {
            WXPayUtil.getWXPrePayInfo(this, 33, docid, 13082, "%E4%BA%92%E8%81%94%E7%BD%91%E6%95%99%E8%82%B2%E9%87%8C%E7%9A%84%E9%95%BF%E5%B0%BE%EF%BC%8C%E4%BB%80%E4%B9%88%E9%AC%BC%EF%BC%9F", payName, Integer.valueOf(payfee), anonymous, "2016-09-09%2012%3A12%3A13", linkApi);
        } else {
            AliPayUtil.getPrePayInfo(this, 33, docid, 13082, "%E4%BA%92%E8%81%94%E7%BD%91%E6%95%99%E8%82%B2%E9%87%8C%E7%9A%84%E9%95%BF%E5%B0%BE%EF%BC%8C%E4%BB%80%E4%B9%88%E9%AC%BC%EF%BC%9F", payName, Integer.valueOf(payfee), anonymous, "2016-09-09%2012%3A12%3A13", linkApi);
        }


    }

    /**
     * Returns the field's text, or throws with the field's hint as the message when the text is
     * empty, so the toast names the missing field.
     */
    private String checkEditEmpty(@NonNull EditText edit) throws IllegalArgumentException {
        String str = edit.getEditableText().toString();
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(edit.getHint().toString());
        }
        return str;
    }

    /**
     * Public so that code holding this activity can show payment results in the info text, which
     * can then be copied with a long press.
     */
    public void setInfo(CharSequence info) {
        tvInfo.setText(info);
    }
}
