/*
 * Shows a tipping page for one document's author. It reads a PayFeeData from the launching Intent,
 * offers six preset amounts in a grid or a typed amount, and lets the user pick ALIPAY or WECHAT
 * plus an anonymous flag. On submit, processSubmit turns the amount into hundredths and passes it
 * with the active account and document fields to AliPayUtil or WXPayUtil. The outcome comes back
 * as a PayResultEvent on the main thread; on success the page switches to a success view, posts a
 * PaySuccessEvent and sends reports. paidMoney, mbInputMoney, payMethod and mbAnonymous are shared
 * by the click handlers, processSubmit and recvPayResult.
 */
package com.wellatro.news.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.common.util.CheckUtil;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.pay.AliPayUtil;
import com.wellatro.news.util.pay.WXPayUtil;
import com.wellatro.report.Report;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赞赏界面
 */
public class PayFeeActivity extends HipuBaseAppCompatActivity {

    /**
     * Bundle keys used only by onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String PAGE_STATUS_KEY = "page_status";
    private static final String PAID_MONEY_KEY = "paid_money";

    private ImageView imgBack;
    private TextView tvTitle;
    private YdNetworkImageView imgAvatar;
    private YdNetworkImageView imgVIcon;
    private GridView mGridView;
    private TextView tvCustomFee;
    private EditText editCustomFee;
    private ImageView imgChkAlipay;
    private ImageView imgChkWechat;
    private ImageView imgChkAnonymous;
    private TextView tvAlipay;
    private TextView tvWechat;
    private TextView tvAnonymous;
    private ImageView btnSumbit;
    private TextView tvSuccessMoney;
    private LinearLayout llPaySuccess; //支付成功提示
    private RelativeLayout rlTopBar;

    /**
     * Filled by initData from the Intent; while it is null, loadData leaves the views unfilled.
     */
    private PayFeeData mPayData;
    /**
     * Assigned only by checkAlipay and checkWechat; loadData preselects WECHAT.
     */
    private PayMethod payMethod;
    private PayFeeAdapter adapter;
    /**
     * Set directly by a grid click, or parsed from the edit box in processSubmit; it feeds the
     * fee, the reports and the success text.
     */
    private double paidMoney; //用户支付的金额
    /**
     * True while the edit box is shown; processSubmit then re-reads the typed text instead of
     * trusting paidMoney.
     */
    private boolean mbInputMoney; //用户是否自己输入了金额
    private boolean mbAnonymous; //打赏是否匿名
    /**
     * Parsed from mPayData.mediaId in initData and passed to both pay utilities.
     */
    private long mlMedia_id;
    private InputMethodManager mImm;
    /**
     * PAYING after loadData, PAY_SUCCESS after setPaySuccess; it decides what back does and what
     * is saved.
     */
    private PageStatus pageStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initWidget and loadData, because loadData reads both mPayData
        // and the looked-up views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfee);
        // Registration lets recvPayResult receive results; onDestroy unregisters so a destroyed
        // page gets no more events.
        EventBus.getDefault().register(this);
        initData(getIntent());
        initWidget(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the header, the grid and the default selections from mPayData.
     */
    private void loadData() {
        if (mPayData == null) {
            return;
        }
        // Leave room for the status bar above the top bar
        rlTopBar.setPadding(rlTopBar.getPaddingLeft(), rlTopBar.getPaddingTop() + SystemBarUtils.getStatusBarHeight(), rlTopBar.getPaddingRight(), rlTopBar.getPaddingBottom());

        //使用默认赞赏值
        tvTitle.setText("赞赏-" + mPayData.targetNickname);
        imgAvatar.setImageUrl(mPayData.targetAvatar, 0, true, true);
        // ImageUtil picks the badge drawable from targetAvatarPlusV.
        imgVIcon.setImageResource(ImageUtil.selectBigRoundVIcon(mPayData.targetAvatarPlusV));
        // The grid gets the six amounts that initData guarantees.
        adapter = new PayFeeAdapter(this, R.layout.item_payfee_money);
        mGridView.setAdapter(adapter);
        adapter.setAll(mPayData.defFee);

        // Choosing a preset leaves typed mode, hides the keyboard and stores the amount directly,
        // so processSubmit skips parsing.
        adapter.setOnFeeItemClickListener(new PayFeeAdapter.OnFeeItemClickListener() {
            @Override
            public void onFeeItemClick(int pos, double num) {
                // Highlights the tapped cell; the adapter rebinds every cell, which clears the old
                // highlight.
                adapter.setCurSel(pos);
                setInputStatus(false);
                setShowSoftInput(false);

                paidMoney = num;
            }
        });

        // Starts in preset mode with no cell selected, so paidMoney stays 0; submitting right away
        // gives fee 0 and the choose-money prompt.
        setInputStatus(false);

        checkWechat();

        // From here, processBack asks for confirmation before leaving.
        pageStatus = PageStatus.PAYING;
    }

    /**
     * Looks up every view, routes all clicks through one listener and installs the amount filter
     * on the edit box.
     */
    private void initWidget(Bundle savedInstanceState) {
        imgBack = (ImageView) queryView(R.id.img_payfee_back);
        tvTitle = (TextView) queryView(R.id.txt_payfee_targetName);
        imgAvatar = (YdNetworkImageView) queryView(R.id.img_payfee_avatar);
        imgVIcon = (YdNetworkImageView) queryView(R.id.img_payfee_v_icon);
        mGridView = (GridView) queryView(R.id.grid_payfee_money);
        tvCustomFee = (TextView) queryView(R.id.txt_payfee_custom);
        editCustomFee = (EditText) queryView(R.id.edit_payfee_custom);
        imgChkAlipay = (ImageView) queryView(R.id.img_check_payfee_alipay);
        imgChkWechat = (ImageView) queryView(R.id.img_check_payfee_wechat);
        imgChkAnonymous = (ImageView) queryView(R.id.img_check_payfee_anonymous);
        tvAlipay = (TextView) queryView(R.id.txt_check_payfee_alipay);
        tvWechat = (TextView) queryView(R.id.txt_check_payfee_wechat);
        tvAnonymous = (TextView) queryView(R.id.txt_check_payfee_anonymous);
        btnSumbit = (ImageView) queryView(R.id.img_btn_payfee_pay);
        tvSuccessMoney = (TextView) queryView(R.id.txt_payfee_success_money);
        llPaySuccess = (LinearLayout) queryView(R.id.ll_payfee_paysuccess);
        rlTopBar = (RelativeLayout) queryView(R.id.rl_payfee_bar);

        // A null service is handled later in setShowSoftInput.
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // clickListener tells these views apart by id.
        imgBack.setOnClickListener(clickListener);
        tvCustomFee.setOnClickListener(clickListener);
        imgChkAlipay.setOnClickListener(clickListener);
        imgChkWechat.setOnClickListener(clickListener);
        imgChkAnonymous.setOnClickListener(clickListener);
        tvAlipay.setOnClickListener(clickListener);
        tvWechat.setOnClickListener(clickListener);
        tvAnonymous.setOnClickListener(clickListener);
        btnSumbit.setOnClickListener(clickListener);

        //自定义金额输入框，最多输入两位小数，单独输入"."时补为"0."，并去除多余的前导0
        editCustomFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the dot: "1.234" has dot index 1 and length 5, so
                // 5-1-1=3 > 2, and it is cut to "1.23" with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf('.') > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf('.') + 3);
                        // setText calls this watcher again with the shortened text, which then
                        // passes the checks.
                        editCustomFee.setText(s);
                        editCustomFee.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after both characters.
                if (".".equals(s.toString().trim())) {
                    s = "0" + s;
                    editCustomFee.setText(s);
                    editCustomFee.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "0.5" stays, while "05" is cut
                // back to "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!".".equals(s.toString().substring(1, 2))) {
                        editCustomFee.setText(s.subSequence(0, 1));
                        editCustomFee.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads and checks the Intent's PayFeeData; on bad input it prompts and finishes.
     */
    private void initData(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            // When no extras are present, mPayData stays null, so loadData returns early.
            DebugException.throwIt("没有支付信息");
            return;
        }

        mPayData = (PayFeeData) intent.getExtras().getSerializable("pay_fee_data");

        // A missing object, or one CheckUtil.checkJsonParse rejects, closes the page with a
        // prompt.
        if (!(mPayData != null && CheckUtil.checkJsonParse(mPayData, BuildConfig.DEBUG))) {
            CustomizedToastUtil.showPrompt(R.string.payfee_prompt_lack_of_param, false);
            finish();
            return;
        }

        try {
            // mediaId must be a decimal long; "abc", or a null value, throws NumberFormatException
            // and closes the page.
            mlMedia_id = Long.parseLong((mPayData.mediaId));
        } catch (NumberFormatException e) {
            CustomizedToastUtil.showPrompt(R.string.payfee_prompt_invalid_param, false);
            finish();
            return;
        }

        // The server list is used only when it has exactly six values; null, five or seven entries
        // are all replaced by these six defaults.
        if (mPayData.defFee == null || mPayData.defFee.size() != 6) {
            mPayData.defFee = new ArrayList<>();
            mPayData.defFee.add(1.23);
            mPayData.defFee.add(1.99);
            mPayData.defFee.add(5.20);
            mPayData.defFee.add(6.18);
            mPayData.defFee.add(6.66);
            mPayData.defFee.add(8.88);
        }
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }

    @Override
    protected boolean needSaveState() {
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Whether payment succeeded and the paid amount are saved. On restore, a true value redraws
        // the success view.
        outState.putBoolean(PAGE_STATUS_KEY, pageStatus == PageStatus.PAY_SUCCESS);
        // The amount is always written, but it is read back only when the success flag is true.
        outState.putDouble(PAID_MONEY_KEY, paidMoney);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate has rebuilt the paying page, so setPaySuccess then hides those controls
     * again.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean paySucc = savedInstanceState.getBoolean(PAGE_STATUS_KEY, false);
        if (paySucc) {
            paidMoney = savedInstanceState.getDouble(PAID_MONEY_KEY, paidMoney);
            setPaySuccess();
        }
    }

    /**
     * 提交支付信息
     */
    private void processSubmit() {
        // Stays true for ALIPAY; only the WECHAT branch clears it.
        boolean alipay = true;
        switch (payMethod) {
            case NONE:
                CustomizedToastUtil.showPrompt(R.string.payfee_prompt_select_paymethod, false);
                return;
            case ALIPAY:
                break;
            case WECHAT:
                // If WXPayUtil.resolveWeChat reports WECHAT unusable, the method prompts and stops
                // without sending anything.
                if (!WXPayUtil.resolveWeChat(this)) {
                    CustomizedToastUtil.showPrompt(R.string.payfee_prompt_wechat_not_available, false);
                    return;
                }
                alipay = false;
                break;
            default:
                CustomizedToastUtil.showPrompt(R.string.payfee_prompt_select_paymethod, false);
                return;
        }

        // Typed mode re-parses the text on each submit, so an earlier preset value is replaced.
        if (mbInputMoney) {
            String strFee = editCustomFee.getEditableText().toString();
            try {
                if (TextUtils.isEmpty(strFee)) {
                    CustomizedToastUtil.showPrompt(R.string.payfee_prompt_input_money, false);
                    return;
                }

                paidMoney = Double.parseDouble(strFee);
                // Amounts over 200 are not sent: "350" shows a prompt, rewrites the box to "200"
                // and returns, so the user must submit again; exactly 200 passes.
                if (paidMoney > 200) {
                    CustomizedToastUtil.showPrompt(R.string.payfee_prompt_beyond_bound, false);
                    paidMoney = 200; // set a max money to PAY
                    editCustomFee.setText("200");
                    return;
                }
            } catch (NumberFormatException e) {
                // Debug builds rethrow the parse error; other builds show a prompt.
                if (BuildConfig.DEBUG) {
                    throw e;
                }
                CustomizedToastUtil.showPrompt(R.string.payfee_prompt_invalid_money, false);
                return;
            }
        }

        // The amount is in hundredths, rounded to the nearest one. 1.5 gives 150, while "0.00"
        // or "0." gives 0 and is rejected below.
        int fee = (int) Math.round(paidMoney * 100);
        if (fee == 0) {
            CustomizedToastUtil.showPrompt(R.string.payfee_prompt_choose_money, false);
            return;
        }
        // Both utilities get the same arguments: account id, docid, media id, title, payer
        // nickname, fee in hundredths, anonymous flag and publish time. This page learns the
        // outcome only through recvPayResult.
        if (alipay) {
            AliPayUtil.getPrePayInfo(this, GlobalDataCache.getInstance().getActiveAccount().userid, mPayData.docid,
                    mlMedia_id, mPayData.docTitle, GlobalDataCache.getInstance().getActiveAccount().nickname,
                    fee, mbAnonymous, mPayData.docPublishTime);
        } else {
            WXPayUtil.getWXPrePayInfo(this, GlobalDataCache.getInstance().getActiveAccount().userid, mPayData.docid,
                    mlMedia_id, mPayData.docTitle, GlobalDataCache.getInstance().getActiveAccount().nickname,
                    fee, mbAnonymous, mPayData.docPublishTime);
        }
    }

    /**
     * 处理返回逻辑
     */
    private void processBack() {
        // While paying, leaving needs confirmation; after success it finishes at once. When
        // pageStatus is still null, nothing happens.
        if (pageStatus == PageStatus.PAYING) {
            SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
            SimpleDialog dialog = builder.setMessage(getResources().getString(R.string.payfee_exit))
                    .setLeftBtnStr(getResources().getString(R.string.payfee_exit_dlg_ok))
                    .setRightBtnStr(getResources().getString(R.string.payfee_exit_dlg_cancel))
                    .setSimpleListener(new SimpleDialog.SimpleListener() {
                        @Override
                        public void onBtnLeftClick(Dialog dialog) {
                            // The left button leaves the page, and the right button only closes
                            // the dialog.
                            finish();
                            dialog.dismiss();
                        }

                        @Override
                        public void onBtnRightClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .createDialog(this);
            dialog.show();
        } else if (pageStatus == PageStatus.PAY_SUCCESS) {
            finish();
        }
    }

    /**
     * 处理支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvPayResult(PayResultEvent event) {
        // EventBus delivers subclasses to a superclass subscriber by default, so a
        // PayFmResultExtendedEvent posted on the default bus reaches this method too.
        if (event.paySuccess) {
            setPaySuccess();
            // Subscribers get only the anonymous flag; the amount is not in the event.
            EventBus.getDefault().post(new PaySuccessEvent(mbAnonymous));

            // Reported amounts use the same rounded hundredths as the submitted fee. A typed
            // amount and an anonymous tip each add one more report.
            switch (payMethod) {
                case ALIPAY:
                    YdReportHelper.reportSimpleActionForReward(3138, mPayData.docid,
                            mPayData.mediaId, mPayData.targetNickname, (int) Math.round(paidMoney * 100));
                    break;
                case WECHAT:
                    YdReportHelper.reportSimpleActionForReward(3137, mPayData.docid,
                            mPayData.mediaId, mPayData.targetNickname, (int) Math.round(paidMoney * 100));
                    break;
                default:
                    break;
            }
            if (mbInputMoney) {
                YdReportHelper.reportSimpleActionForReward(3127, mPayData.docid,
                        mPayData.mediaId, mPayData.targetNickname, (int) Math.round(paidMoney * 100));
            }

            if (mbAnonymous) {
                YdReportHelper.reportSimpleActionForReward(3130, mPayData.docid,
                        mPayData.mediaId, mPayData.targetNickname, (int) Math.round(paidMoney * 100));
            }

        } else {
            // A failed payment leaves the page in PAYING, so the user can retry.
            CustomizedToastUtil.showPrompt(R.string.payfee_prompt_pay_fail, false);

            switch (payMethod) {
                case ALIPAY:
                    // Failure reports carry no document fields, only the id chosen by payMethod.
                    new Report.Builder(3129).submit();
                    break;
                case WECHAT:
                    new Report.Builder(3128).submit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One listener for every clickable view, dispatched by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.img_payfee_back:
                    processBack();
                    break;
                case R.id.txt_payfee_custom:
                    // Switching to typed mode also clears the grid highlight with -1; paidMoney is
                    // left alone because processSubmit re-parses the text.
                    setInputStatus(true);
                    editCustomFee.requestFocus();
                    setShowSoftInput(true);
                    adapter.setCurSel(-1);
                    break;
                case R.id.img_check_payfee_alipay:
                case R.id.txt_check_payfee_alipay:
                    checkAlipay();
                    break;
                case R.id.img_check_payfee_wechat:
                case R.id.txt_check_payfee_wechat:
                    checkWechat();
                    break;
                case R.id.img_check_payfee_anonymous:
                case R.id.txt_check_payfee_anonymous:
                    checkAnonymous();
                    break;
                case R.id.img_btn_payfee_pay:
                    processSubmit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The caller's target type fixes V, so a view of another type fails with ClassCastException
     * where the result is assigned.
     */
    private <V extends View> V queryView(@IdRes int id) {
        return (V) findViewById(id);
    }

    /**
     * checkAlipay and checkWechat keep exactly one of the two methods marked.
     */
    private void checkAlipay() {
        payMethod = PayMethod.ALIPAY;
        setCheck(tvAlipay, imgChkAlipay, true);
        setCheck(tvWechat, imgChkWechat, false);
    }

    private void checkWechat() {
        payMethod = PayMethod.WECHAT;
        setCheck(tvAlipay, imgChkAlipay, false);
        setCheck(tvWechat, imgChkWechat, true);
    }

    /**
     * Each tap flips the flag; the checkbox image follows it.
     */
    private void checkAnonymous() {
        mbAnonymous = !mbAnonymous;
        setCheck(tvAnonymous, imgChkAnonymous, mbAnonymous);
    }

    /**
     * @param input 用户主动输入金钱
     */
    private void setInputStatus(boolean input) {
        // processSubmit reads this flag to choose between the typed text and the preset value.
        mbInputMoney = input;

        if (input) {
            editCustomFee.setVisibility(View.VISIBLE);
            tvCustomFee.setVisibility(View.GONE);
        } else {
            editCustomFee.setVisibility(View.GONE);
            tvCustomFee.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏不使用的控件，显示支付成功图片和支付挨的钱数
     */
    private void setPaySuccess() {
        // Marking PAY_SUCCESS here makes back finish directly and makes the saved state restore
        // this view.
        pageStatus = PageStatus.PAY_SUCCESS;
        llPaySuccess.setVisibility(View.VISIBLE);

        // "#.00" always gives two decimals: 12 becomes "12.00", and 0.5 becomes ".50", which the
        // next step turns into "0.50".
        DecimalFormat df = new DecimalFormat("#.00");
        String strMoney = df.format(paidMoney);
        if (strMoney.startsWith(".")) {
            strMoney = "0" + strMoney;
        }
        tvSuccessMoney.setText(strMoney + "元");
        mGridView.setVisibility(View.GONE);
        editCustomFee.setVisibility(View.GONE);
        tvCustomFee.setVisibility(View.GONE);

        // With all pay controls hidden, no second payment can start from this page.
        imgChkWechat.setVisibility(View.GONE);
        imgChkAlipay.setVisibility(View.GONE);
        imgChkAnonymous.setVisibility(View.GONE);
        tvAlipay.setVisibility(View.GONE);
        tvWechat.setVisibility(View.GONE);
        tvAnonymous.setVisibility(View.GONE);
        btnSumbit.setVisibility(View.GONE);
    }

    /**
     * @param tv       tv，img对应于同一项勾选列
     * @param img      勾选框
     * @param check    勾选状态
     */
    private void setCheck(TextView tv, ImageView img, boolean check) {
        // Marks or unmarks one option row by changing the text color and the checkbox drawable.
        int imageRes;
        if (check) {
            tv.setTextColor(getResources().getColor(R.color.payfee_orange));
            imageRes = R.drawable.pay_checked;
        } else {
            tv.setTextColor(getResources().getColor(R.color.content_other_text));
            imageRes = R.drawable.pay_unchecked;
        }
        img.setImageResource(imageRes);
    }

    /**
     * Showing targets the edit box; hiding uses the decor view's token, so the keyboard closes
     * whatever view has focus.
     */
    private void setShowSoftInput(boolean show) {
        if (mImm == null) {
            DebugException.throwIt("未找到软键盘service");
            return;
        }

        if (show) {
            mImm.showSoftInput(editCustomFee, 0);
        } else {
            mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private enum PageStatus {
        PAYING,
        PAY_SUCCESS,
    }

    enum PayMethod {
        NONE,
        ALIPAY,
        WECHAT,
    }
}
