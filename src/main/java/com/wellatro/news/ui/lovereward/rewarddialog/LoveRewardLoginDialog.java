/*
 * Shows a cash-reward popup with the earned amount and the running total. Its button starts login
 * for a guest account or simply closes the dialog for a signed-in one, and the total line, shown
 * only to signed-in users, opens the wallet page. The account read in initView decides the button
 * label, the visibility of the total, the report card and the report labels. Dismissal posts a
 * TacitUpdateEvent only when a nonzero amount was given.
 */
package com.wellatro.news.ui.lovereward.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.lovereward.event.TacitUpdateEvent;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;

public class LoveRewardLoginDialog extends LoveRewardBaseDialog {

    public YdTextView mCashText;
    public YdTextView mCashTotalText;
    private YdTextView btnRead;
    private HipuAccount account;
    private String amount;

    /**
     * Leaves amount null, so dismissing this dialog never posts the tacit update event.
     */
    public LoveRewardLoginDialog(Context context) {
        super(context);
    }

    public LoveRewardLoginDialog(Context context, String amount, String totalAmount) {
        super(context);
        this.amount = amount;
        // mCashText and mCashTotalText were bound by initView during super(context); amount and
        // totalAmount fill the string formats.
        mCashText.setText(String.format(ResourceUtil.getString(R.string.love_reward_get_cash), amount));
        mCashTotalText.setText(String.format(ResourceUtil.getString(R.string.love_reward_get_total_cash), totalAmount));
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        return null;
    }

    @Override
    protected View getChildContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.love_reward_login, null);
    }

    @Override
    protected int getReportCard(){
        // Depends on the account from initView: 6522 for a guest, 6523 otherwise.
        return account.isGuestAccount() ? 6522 : 6523;
    }

    @Override
    protected void initView(View rootView) {
        mCashText = (YdTextView) rootView.findViewById(R.id.get_cash);
        mCashTotalText = (YdTextView) rootView.findViewById(R.id.total_cash);
        account = ApiServiceManager.get(AccountApiService.class).getAccount();
        // Guests do not see the total, so its click handler cannot fire for them.
        mCashTotalText.setVisibility(account.isGuestAccount() ? View.GONE : View.VISIBLE);
        btnRead = (YdTextView) rootView.findViewById(R.id.btn_read);
        btnRead.setText(getContext().getString(account.isGuestAccount()?R.string.love_reward_read_btn_login:R.string.love_reward_second_level_btn_get_cash));
        btnRead.setOnClickListener(this);
        mCashTotalText.setOnClickListener(this);
    }

    @Override
    public synchronized void show() {
        // Re-applies the guest-dependent label and visibility from the stored account each time
        // the dialog is shown.
        btnRead.setText(getContext().getString(account.isGuestAccount()?R.string.love_reward_read_btn_login:R.string.love_reward_second_level_btn_get_cash));
        mCashTotalText.setVisibility(account.isGuestAccount() ? View.GONE : View.VISIBLE);
        super.show();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn_read) {
            if (ApiServiceManager.get(AccountApiService.class).getAccount().isGuestAccount()) {
                // Guests are sent to the login flow with the LOVE_REWARD position; signed-in users
                // only close the dialog.
                ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang((Activity) getContext(), NormalLoginPosition.LOVE_REWARD);
            }
            dismiss();
            // The report is sent after dismissing and takes its label from the stored account, not
            // from the fresh one checked above.
            new Report.Builder(2502).card(getReportCard()).page(getPage())
                    .extraParams("button", account.isGuestAccount()?"loginreceive":"continuereceive").submit();
        } else if (view.getId() == R.id.total_cash) {
            // Opens the wallet page without dismissing this dialog.
            JiliUtil.goWalletPage(getContext());
            new Report.Builder(2502).card(getReportCard()).page(getPage())
                    .extraParams("button", "balance").submit();
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Posts only for a real amount: "1.5" posts, while null or exactly "0" does not; "0.0" is
        // not equal to "0", so it would post.
        if(amount!=null && !TextUtils.equals(amount, "0")) EventBus.getDefault().post(new TacitUpdateEvent(true));
    }
}
