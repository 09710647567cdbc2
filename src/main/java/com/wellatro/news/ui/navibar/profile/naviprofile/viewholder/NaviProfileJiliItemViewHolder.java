package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.R;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileDataCache;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileLineData;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.nightmode.widget.YdView;
import com.wellatro.report.Report;

import java.text.DecimalFormat;

/**
 * One row of a profile group. The row's name picks its icon, hint text and item tag. The tag then
 * decides where a click navigates.
 */
public class NaviProfileJiliItemViewHolder extends NaviProfileBaseGroupItemViewHolder implements View.OnClickListener {

    private YdTextView vText;
    private YdTextView vTitle;
    private YdView vDivider;

    public NaviProfileJiliItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.navibar_profile_jili_item, parent, false));
        initWidgets();
    }

    private void initWidgets() {
        vText = (YdTextView) itemView.findViewById(R.id.text);
        vTitle = (YdTextView) itemView.findViewById(R.id.title);
        vDivider = (YdView) itemView.findViewById(R.id.divider);
        ClickUtil.setClickListener(itemView, this);
    }

    @Override
    public void onClick(View v) {
        // The tag is set only by updateView for known names. If the tag is unset or empty, the
        // click is ignored and nothing is reported.
        String tag = (String) itemView.getTag();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        switch (tag) {
            case "invite":
                JiliUtil.goInvitePage(itemView.getContext(), "", "my");
                break;
            case "signin":
                JiliUtil.goJiliPage(itemView.getContext(), "my");
                break;
            case "wallet":
                JiliUtil.goWalletPage(itemView.getContext());
                break;
            default:
                break;
        }
        // The report is sent for every non-empty tag, including tags that match none of the cases
        // above.
        new Report.Builder(801).page(35).card(6503)
                .extraParams("button", tag).submit();
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    private void updateView(NaviProfileLineData data) {
        Drawable drawable = null;
        switch (data.getName()) {
            case "签到":
                drawable = ResourceUtil.getDrawable(R.drawable.profile_jili_signin);
                vText.setText("领取更多积分");
                itemView.setTag("signin");
                break;
            case "邀请":
            case "邀请好友":
                drawable = ResourceUtil.getDrawable(R.drawable.profile_jili_invite);
                String text = "最高+66元";
                Spannable spanString = new SpannableString(text);
                final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8314"));
                // Indices 2 to 5 cover "+66" in "最高+66元", so only the amount is colored.
                spanString.setSpan(span, 2, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                vText.setText(spanString);
                itemView.setTag("invite");
                break;
            case "钱包":
                drawable = ResourceUtil.getDrawable(R.drawable.profile_jili_wallet);
                // The wallet point is in hundredths. For example, 1234 becomes "余额¥12.34". A
                // negative value shows "现金" instead of a balance.
                int point = NaviProfileDataCache.getInstance().getJiliWalletPoint();
                // "#0.00" always keeps one integer digit and two decimals, so 5 becomes "0.05".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                if (point >= 0) {
                    String payText = "余额¥" + decimalFormat.format((double) point / 100);
                    Spannable spanText = new SpannableString(payText);
                    final ForegroundColorSpan spanYellow = new ForegroundColorSpan(Color.parseColor("#FF8314"));
                    // The span starts at index 2, the "¥", so the symbol and the amount are
                    // colored but the "余额" label is not.
                    spanText.setSpan(spanYellow, 2, payText.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    vText.setText(spanText);
                } else {
                    vText.setText("现金");
                }
                itemView.setTag("wallet");
                break;
            default:
                // An unknown name clears the hint and leaves drawable null, which removes the
                // title icon below.
                vText.setText("");
                itemView.setTag(null);
                break;
        }
        vTitle.setText(data.getName());
        vTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void onBindView(NaviProfileLineData data) {
        updateView(data);
    }

    public void hideDivider() {
        if (vDivider != null) {
            vDivider.setVisibility(View.GONE);
        }
    }
}
