/*
 * Runs a checkout screen for a priced order, taking it from server order submission to a
 * third-party payment app. initData reads the programme, period, price in fen and order number
 * from a launching URI or from extras set by IntentBuilder. initWidgets then shows these values
 * and routes the platform rows and the pay button to onClick. Tapping pay runs processPayMoney,
 * which reuses a cached submission, renews the order through UpdateOrderApi, or submits it for the
 * first time through PayOrderApi. Results are kept per platform in two-slot arrays indexed by
 * platIndex. The payment outcome arrives as a PayResultEvent on the EventBus; a success is
 * re-posted with order details and the screen closes.
 */
package com.wellatro.news.ui.payfm;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.api.payfm.OrderResultListener;
import com.wellatro.news.api.payfm.PayOrderApi;
import com.wellatro.news.api.payfm.UpdateOrderApi;
import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.payfm.OrderResult;
import com.wellatro.news.data.payfm.PayOrderResult;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.navibar.novel.TorbeDorNovelManager;
import com.wellatro.news.ui.pay.PayFmResultExtendedEvent;
import com.wellatro.news.ui.pay.PayResultEvent;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.pay.AliPayUtil;
import com.wellatro.news.util.pay.WXPayUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 收银台
 */
public class CashierActivity extends HipuBaseAppCompatActivity implements View.OnClickListener {

    public static final String UMENG_CASHIER = "cashier";

    //支付平台
    private static final int PAY_PLATFORM_WECHAT = 0;
    private static final int PAY_PLATFORM_ALIPAY = 1;//FEATURE 未用此定义
    /**
     * Only the values 0 and 2 get past the platform switch in callPayOrderApi; the Alipay row in
     * onClick selects 2.
     */
    private static final int PAY_PLATFORM_ALIPAY_NEW = 1;
    private static final int PAY_PLATFORM_ALIPAY_OLD = 2;

    //控件
    private View vPeriodLayout;
    private TextView tvPeriod, tvPrice,
            btnPay;
    private ImageView imgWechatCheck,
            imgAlipayCheck;
    private View rlAlipay;

    //数据
    private int mPayPlatform;
    private int mPrice;
    private String mOrderNum;
    private String mStrProgramme;
    private String mStrPeriod;

    /**
     * Set on the first successful order submission and never cleared; once true, a pay tap without
     * a cached result for the current platform renews the order number instead of resubmitting it.
     */
    private boolean mbHasPaidToApiOnce;//是否已向后台提交过订单
    /**
     * These three arrays hold two slots each, indexed by platIndex: slot 0 for WeChat and slot 1
     * for every other platform value.
     */
    private boolean[] hasPaidToApi;//再次支付是否需再向后台提交
    private String[] mOrderNumRec;
    private PayOrderResult[] mPayOrderResult;

    private OrderResult orderResult;

    /**
     * Set only when a successful PayResultEvent arrives; onDestroy reads it to decide whether to
     * broadcast a cancelled payment.
     */
    private boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the layout is built and unregistered in onDestroy, so payment results
        // are received for the whole life of the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        // initData must run before initWidgets, because the widgets show mPrice and mark
        // mPayPlatform as selected.
        initData(getIntent());
        initWidgets();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        //关闭支付页面时发送取消支付的广播
        if (!success && getIntent().getBooleanExtra(IntentBuilder.KEY_TORBEDOR_FLAG, false)) {
            TorbeDorNovelManager.sendPayBroadcast(false);
        }
    }

    /*处理付款逻辑*/
    private void processPayMoney() {
        // A guest account is sent to the login screen, and no order is touched until a real
        // account taps pay again.
        if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(this,NormalLoginPosition.FM_PRE_PAY,false);

        } else {
            // A payment result is already cached for the selected platform, so the app launches
            // again without a new server call.
            if (hasPaidToApi[platIndex()] && mPayOrderResult[platIndex()] != null) {// 曾经提交过订单，此处仍然可以支付
                callRemotePaymentApp();
            } else if (mbHasPaidToApiOnce) {//已付款过，一个订单只需提交一次。曾经提交过订单，但不能支付
                updateOrderNumber();
            } else { //第一次付款
                // An order passed in through extras must belong to the active account. A URI
                // launch leaves orderResult null, so this check is skipped.
                if (orderResult != null && !orderResult.userid.equalsIgnoreCase(String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid))) {
                    ToastUtils.showShort(this, "账单失效，请重新购买");
                    finish();
                    return;
                }

                callPayOrderApi();//向服务器提交订单
                // The chosen platform becomes the default for the next launch, even when
                // callPayOrderApi stopped early because WeChat was missing.
                UserConfig.getInstance().setFmDefPayPlatform(mPayPlatform);
            }
        }
    }

    private void callPayOrderApi() {
        //check wechat
        switch (mPayPlatform) {
            case PAY_PLATFORM_WECHAT:
                if (!WXPayUtil.resolveWeChat(this)) {
                    CustomizedToastUtil.showPrompt(R.string.payfee_prompt_wechat_not_available, false);
                    return;
                }
                break;
            case PAY_PLATFORM_ALIPAY_OLD:
                break;
            default:
                CustomizedToastUtil.showPrompt(R.string.payfee_prompt_select_paymethod, false);
                return;
        }

        // The platform, slot and order number are captured now because the user may switch
        // platforms before the response arrives.
        final int platform = mPayPlatform;
        final int index = platIndex();
        final String orderNum = mOrderNum;
        PayOrderApi api = new PayOrderApi(mOrderNum, mPayPlatform, new OrderResultListener<PayOrderApi>() {
            @Override
            public void onSuccess(PayOrderApi api, JSONObject o) {
                // The result is stored under the platform that was selected when the request was
                // sent, and the payment app is launched only if that platform is still selected.
                mbHasPaidToApiOnce = true;
                mPayOrderResult[index] = api.getPayResult();
                mOrderNumRec[index] = orderNum;
                hasPaidToApi[index] = true;
                if (mPayOrderResult[index] != null && mPayPlatform == platform) {
                    callRemotePaymentApp();
                }
            }

            @Override
            public void onError(PayOrderApi api, int status, @Nullable String errorInfo) {
                // Only the slot is cleared. mbHasPaidToApiOnce stays as it was, so after a failed
                // first submission the next tap submits again.
                hasPaidToApi[index] = false;
                if (!TextUtils.isEmpty(errorInfo)) {
                    CustomizedToastUtil.showPrompt(errorInfo, false);
                    // Status 900 closes the screen, but only when the server also sent an error
                    // message.
                    if (status == 900) {
                        finish();
                    }
                } else {
                    CustomizedToastUtil.showPrompt(R.string.cashier_pay_failed, false);
                }
            }
        });
        api.dispatch();
        ContentValues values = new ContentValues();
        // The report is sent as soon as the request is dispatched, whatever the server later
        // answers; pay_source is 1 for WeChat and 0 otherwise.
        values.put("pay_source", mPayPlatform == PAY_PLATFORM_WECHAT ? 1 : 0);
        new Report.Builder(3173)
                .page(getPageEnumId())
                .extraParams(values)
                .submit();
    }

    /*订单支付失败需要重新更新订单*/
    private void updateOrderNumber() {
        UpdateOrderApi api = new UpdateOrderApi(mOrderNum, new OrderResultListener<UpdateOrderApi>() {
            @Override
            public void onSuccess(UpdateOrderApi api, JSONObject o) {
                // A null result leaves the order unchanged and shows nothing to the user.
                OrderResult result = api.getOrderResult();
                if (result != null) {
                    mOrderNum = result.orderNo;
                    orderResult = result;
                    // The renewed order is then submitted through callPayOrderApi, which
                    // overwrites the current platform's slot when the submission succeeds.
                    mOrderNumRec[platIndex()] = orderResult.orderNo;
                    callPayOrderApi();
                }
            }

            @Override
            public void onError(UpdateOrderApi api, int status, @Nullable String errorInfo) {
                CustomizedToastUtil.showPrompt(R.string.cashier_pay_failed, false);
            }
        });
        api.dispatch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        // With its default settings EventBus also delivers subclass events to this subscriber, so
        // without this check the activity would handle its own re-post below.
        if (event instanceof PayFmResultExtendedEvent) {//来自自己发出的通知，不需要处理
            return;
        }
        if (event.paySuccess) {
            // Set before finish so that onDestroy does not broadcast a cancellation.
            success = true;
            Bundle b = getIntent().getExtras();
            // The extended event and the log entry are sent only when the launch extras carry a
            // pay type; otherwise a success just closes the screen.
            if (b != null && b.containsKey(IntentBuilder.KEY_XIMA_PAY_TYPE)) {
                final int ximaPayType = b.getInt(IntentBuilder.KEY_XIMA_PAY_TYPE);
                long[] ximaPayContent = null;
                long ximaPayContentAlbumId = 0;
                // 1: 单曲购买，2: 专辑购买
                if (ximaPayType == 1
                        || ximaPayType == 2) {
                    ximaPayContent = b.getLongArray(IntentBuilder.KEY_XIMA_PAY_CONTENT);
                    // The album id defaults to -1 when the extra is missing, and stays 0 for pay
                    // types other than 1 and 2.
                    ximaPayContentAlbumId = b.getLong(IntentBuilder.KEY_XIMA_PAY_ALBUMID, -1);
                }
                PayFmResultExtendedEvent e = new PayFmResultExtendedEvent(event, mPayOrderResult[platIndex()]);
                e.mXima_Pay_Content = ximaPayContent;
                e.mXima_Pay_Type = ximaPayType;
                e.mXima_Pay_AlbumId = ximaPayContentAlbumId;
                EventBus.getDefault().post(e);
                HashMap<String, String> logAtributeMap = new HashMap<>();
                // The price is split into whole yuan and remaining fen; for example, mPrice 1990
                // logs yuan "19" and fen "90".
                logAtributeMap.put("yuan", String.valueOf(mPrice / 100));
                logAtributeMap.put("fen", String.valueOf(mPrice % 100));
                logAtributeMap.put("id", String.valueOf(ximaPayContentAlbumId));
                String type = "known";
                if (ximaPayType == 1) {
                    type = "track";
                } else if (ximaPayType == 2) {
                    type = "album";
                }
                logAtributeMap.put("type", "Xima_" + type);
                ReportProxy.logEvent(null, UMENG_CASHIER, logAtributeMap);
            }

            finish();
        } else {
            CustomizedToastUtil.showPrompt(R.string.payfee_prompt_pay_fail, false);
        }
    }

    private void initWidgets() {
        setToolbarTitleText(getResources().getString(R.string.cashier_title));

        TextView tvProgramme = (TextView) findViewById(R.id.txt_cashier_programme);
        vPeriodLayout = findViewById(R.id.period_layout);
        tvPeriod = (TextView) findViewById(R.id.txt_cashier_period);
        tvPrice = (TextView) findViewById(R.id.txt_cashier_price);
        btnPay = (TextView) findViewById(R.id.btn_cashier_pay);

        imgWechatCheck = (ImageView) findViewById(R.id.img_cashier_wechat_check);
        imgWechatCheck.setColorFilter(getResources().getColor(R.color.red_fc4246));
        imgAlipayCheck = (ImageView) findViewById(R.id.img_cashier_alipay_check);
        imgAlipayCheck.setColorFilter(getResources().getColor(R.color.red_fc4246));

        View rlWechatPay = findViewById(R.id.rl_cashier_wechat);
        rlAlipay = findViewById(R.id.rl_cashier_alipay);

        // setPayPlatform needs both check-mark views, so it runs only after they are looked up
        // above.
        setPayPlatform(mPayPlatform);
        tvProgramme.setText(mStrProgramme);
        tvPeriod.setText(mStrPeriod);

        tvPrice.setText(convertFenToYuan(mPrice) + "元");
        btnPay.setText(getResources().getString(R.string.cashier_pay_button_caption) + "： " + convertFenToYuan(mPrice) + "元");
        // The period row is hidden when no period was supplied.
        vPeriodLayout.setVisibility(TextUtils.isEmpty(mStrPeriod) ? View.GONE : View.VISIBLE);

        ClickUtil.setClickListener(rlAlipay, this);
        ClickUtil.setClickListener(rlWechatPay, this);
        ClickUtil.setClickListener(btnPay, this);
    }

    /**
     * Fills an Intent for CashierActivity through chained setters, each writing one extra under
     * the keys that initData and onEvent read back. Only the constructor that takes a Context
     * creates the intent; launch then starts it.
     */
    public static class IntentBuilder {
        static final String KEY_STRING_PROGRAMME = "key_programme";
        static final String KEY_STRING_PERIOD = "key_period";
        static final String KEY_STRING_PRICE = "key_price";
        static final String KEY_STRING_ORDERNUM = "key_ordernum";
        static final String KEY_ORDER = "key_order";
        static final String KEY_XIMA_PAY_TYPE = "key_xima_pay_type";
        static final String KEY_XIMA_PAY_CONTENT = "key_xima_pay_content";
        static final String KEY_TORBEDOR_FLAG = "torbedor_flag";
        static final String KEY_XIMA_PAY_ALBUMID = "key_xima_pay_album";
        protected Context context;
        protected Intent intent;

        public IntentBuilder() {
        }

        public IntentBuilder(Context context) {
            this.context = context;
            this.intent = new Intent(context, CashierActivity.class);
        }

        /**
         * Returns the same builder unchanged, so the chain can end with build() before being
         * passed to launch.
         */
        public IntentBuilder build() {
            return this;
        }

        void startActivity() {
            context.startActivity(intent);
        }

        public IntentBuilder programme(String programme) {
            intent.putExtra(KEY_STRING_PROGRAMME, programme);
            return this;
        }

        public IntentBuilder price(int price) {
            intent.putExtra(KEY_STRING_PRICE, price);
            return this;
        }

        public IntentBuilder orderNum(String orderNumb) {
            intent.putExtra(KEY_STRING_ORDERNUM, orderNumb);
            return this;
        }

        public IntentBuilder order(OrderResult order) {
            intent.putExtra(KEY_ORDER, order);
            return this;
        }

        public IntentBuilder period(String period) {
            intent.putExtra(KEY_STRING_PERIOD, period);
            return this;
        }

        public IntentBuilder ximaPayType(int type) {
            intent.putExtra(KEY_XIMA_PAY_TYPE, type);
            return this;
        }

        public IntentBuilder ximaContent(long[] contents) {
            intent.putExtra(KEY_XIMA_PAY_CONTENT, contents);
            return this;
        }

        public IntentBuilder ximaAlbumId(long albumId) {
            intent.putExtra(KEY_XIMA_PAY_ALBUMID, albumId);
            return this;
        }

        public IntentBuilder torbedor(boolean isTorbedor) {
            intent.putExtra(KEY_TORBEDOR_FLAG, isTorbedor);
            return this;
        }
    }

    public static void launch(IntentBuilder builder) {
        builder.startActivity();
    }

    private void initData(Intent intent) {
        // The stored default platform is used first; setPayPlatform later shows it as selected.
        mPayPlatform = UserConfig.getInstance().getFmDefPayPlatform();
        // -1 marks the price as missing, so a launch without a price fails the check below.
        mPrice = -1;
        mbHasPaidToApiOnce = false;//默认没有向后台提交过
        hasPaidToApi = new boolean[2];
        mOrderNumRec = new String[2];
        mPayOrderResult = new PayOrderResult[2];

        if (intent == null) {
            DebugException.throwIt("CashierActivity----缺少支付信息！");
            finish();
            return;
        }

        //解析数据
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();//内部跳转
        // A URI takes priority over extras, and its values come from query parameters. The order
        // object is never read from a URI, so orderResult stays null.
        if (uri != null) { //外部跳转
            Set<String> keys = uri.getQueryParameterNames();
            if (keys.contains("programme"))
                mStrProgramme = uri.getQueryParameter("programme");
            if (keys.contains("period"))
                mStrPeriod = uri.getQueryParameter("period");
            String strPrice = null;
            if (keys.contains("price"))
                strPrice = uri.getQueryParameter("price");

            if (keys.contains("order")) {
                mOrderNum = uri.getQueryParameter("order");
            }
            try {
                // A missing price parameter leaves strPrice null, which Integer.valueOf rejects
                // with NumberFormatException, so it takes the same path as a malformed number.
                mPrice = Integer.valueOf(strPrice);
            } catch (NumberFormatException e) {
                DebugException.throwIt("price is not a valid number!");
                finish();
                return;
            }
        } else if (bundle != null) { //内部跳转
            if (bundle.containsKey(IntentBuilder.KEY_STRING_PROGRAMME))
                mStrProgramme = bundle.getString(IntentBuilder.KEY_STRING_PROGRAMME);
            if (bundle.containsKey(IntentBuilder.KEY_STRING_PERIOD))
                mStrPeriod = bundle.getString(IntentBuilder.KEY_STRING_PERIOD);
            if (bundle.containsKey(IntentBuilder.KEY_STRING_PRICE))
                mPrice = bundle.getInt(IntentBuilder.KEY_STRING_PRICE);
            if (bundle.containsKey(IntentBuilder.KEY_STRING_ORDERNUM))
                mOrderNum = bundle.getString(IntentBuilder.KEY_STRING_ORDERNUM);
            orderResult = (OrderResult) bundle.getSerializable(IntentBuilder.KEY_ORDER);
        }
        //数据是否有效
        if (mPrice < 0) {
            DebugException.throwIt("price below zero!");
            finish();
            return;
        }

        // An empty order number is reported, but the screen stays open.
        if (TextUtils.isEmpty(mOrderNum)) {
            DebugException.throwIt("order number is Empty!");
        }
    }

    @Override
    public int getPageEnumId() {
        return 99;
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }

    @Override
    protected boolean allowSwipeBack() {
        // Swipe-back is turned off so that leaving goes through the confirm dialog in
        // onBackPressed.
        return false;
    }

    @Override
    public void onBackPressed() {
        SimpleDialog.SimpleDialogBuilder builder = new SimpleDialog.SimpleDialogBuilder();
        SimpleDialog dialog = builder.setMessage(getResources().getString(R.string.cashier_dlg_exit))
                .setLeftBtnStr(getResources().getString(R.string.payfee_exit_dlg_ok))
                .setRightBtnStr(getResources().getString(R.string.payfee_exit_dlg_cancel))
                .setSimpleListener(new SimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dlg) {
                        // The left button leaves the checkout, and the right button keeps the user
                        // on it.
                        finish();
                        dlg.dismiss();
                    }

                    @Override
                    public void onBtnRightClick(Dialog dlg) {
                        dlg.dismiss();
                    }
                }).createDialog(this);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_cashier_pay://点击了付款按钮
                processPayMoney();
                break;
            case R.id.rl_cashier_alipay:
                setPayPlatform(PAY_PLATFORM_ALIPAY_OLD);
                break;
            case R.id.rl_cashier_wechat:
                setPayPlatform(PAY_PLATFORM_WECHAT);
                break;
        }
    }

    /*调起相关支付第三方APP进行支付*/
    private void callRemotePaymentApp() {
        // Callers check that the current slot is non-null before calling; a result without
        // paymentInfo launches nothing.
        if (mPayOrderResult[platIndex()].paymentInfo != null) {
            switch (mPayPlatform) {
                case PAY_PLATFORM_ALIPAY_NEW:
                    break;
                case PAY_PLATFORM_ALIPAY_OLD:
                    AliPayUtil.hangUpAliPay(this, mPayOrderResult[platIndex()].paymentInfo.orderStr);
                    break;
                case PAY_PLATFORM_WECHAT:
                    WXPayUtil.hangUpWXPayment(this, mPayOrderResult[platIndex()].paymentInfo.appid,
                            mPayOrderResult[platIndex()].paymentInfo.parnerid,
                            mPayOrderResult[platIndex()].paymentInfo.prepayid,
                            mPayOrderResult[platIndex()].paymentInfo.packageName,
                            mPayOrderResult[platIndex()].paymentInfo.nonceStr,
                            String.valueOf(mPayOrderResult[platIndex()].paymentInfo.timestamp),
                            mPayOrderResult[platIndex()].paymentInfo.sign);
                    break;
            }
        }
    }

    /**
     * Stores the platform and updates both check marks; a value other than 0 or 2 leaves neither
     * marked.
     */
    private void setPayPlatform(int payPlatform) {
        mPayPlatform = payPlatform;
        imgWechatCheck.setImageResource(payPlatform == PAY_PLATFORM_WECHAT ? R.drawable.cashier_pay_selected : R.drawable.cashier_pay_unselected);
        imgAlipayCheck.setImageResource(payPlatform == PAY_PLATFORM_ALIPAY_OLD ? R.drawable.cashier_pay_selected : R.drawable.cashier_pay_unselected);
    }

    /**
     * 价格字符转换成元
     *
     * @param price
     * @return
     */
    private static String convertFenToYuan(int price) {
        String str;
        // Whole yuan print with no decimals, so 1900 gives "19".
        if (price % 100 == 0) {
            str = String.valueOf(price / 100);
        } else {
            double d = ((double) price) / 100d;
            // Other amounts get two decimals: 1990 gives "19.90". "#.00" drops the leading zero,
            // so 5 gives ".05" and the prefix below makes it "0.05".
            DecimalFormat df = new DecimalFormat("#.00");
            str = df.format(d);
            if (str.startsWith(".")) {
                str = "0" + str;
            }
        }
        return str;
    }

    private int platIndex() {
        // Every value other than WeChat maps to slot 1, including any unrecognized stored default.
        return mPayPlatform == PAY_PLATFORM_WECHAT ? 0 : 1;
    }
}
