package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoginPresenter2;

/**
 * The reader's sign-in page (LoginActivity hosts it, with the launch extras as arguments): two
 * tabs in a pager, 0 the phone number with a code sent by SMS, 1 the account name with its
 * password and the forgotten-password link; the login button signs in with the tab shown
 * (LoginPresenter2).
 */
public class LoginFragment extends BaseFragment<LoginPresenter2> {

    public static final int TAB_PHONE = 0;
    public static final int TAB_ACCOUNT = 1;

    public ViewPager viewPager;
    public int currentTab = TAB_PHONE;
    EditText phoneView, codeView, accountView, passwordView;
    TextView codeButton, switchView;

    public static LoginFragment newInstance(Bundle extras) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(extras == null ? new Bundle() : extras);
        fragment.setPresenter(new LoginPresenter2(fragment));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = Util.dipToPixel(inflater.getContext(), 20);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout phonePage = page(inflater);
        phoneView = input(phonePage, R.string.login_hint_phone, InputType.TYPE_CLASS_PHONE);
        LinearLayout codeRow = new LinearLayout(inflater.getContext());
        codeView = input(codeRow, R.string.login_hint_code, InputType.TYPE_CLASS_NUMBER);
        codeView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        codeButton = text(codeRow, R.string.login_get_code);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendCode(phoneView.getText().toString().trim());
            }
        });
        phonePage.addView(codeRow);

        LinearLayout accountPage = page(inflater);
        accountView = input(accountPage, R.string.login_hint_account, InputType.TYPE_CLASS_TEXT);
        passwordView = input(accountPage, R.string.login_hint_password,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        text(accountPage, R.string.forget_password).setOnClickListener(new LoginExtraClickListener(this));

        final View[] pages = {phonePage, accountPage};
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                refreshViews();
                LoginModel.trackLoginShow(currentTab);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dipToPixel(inflater.getContext(), 160)));

        TextView loginButton = text(root, R.string.login_button);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setBackgroundColor(0xFFE8554D);
        loginButton.setTextColor(0xFFFFFFFF);
        loginButton.setOnClickListener(new LoginButtonClickListener(this));
        switchView = text(root, R.string.login_switch_account);
        switchView.setOnClickListener(new LoginPagerToggleClickListener(this));
        Util.setContentDesc(loginButton, "login_button");
        text(root, R.string.login_agreement).setOnClickListener(new LoginActionClickListener(this));
        text(root, R.string.login_privacy).setOnClickListener(new LoginSecondaryClickListener(this));

        Bundle args = getArguments();
        if (args != null && args.getString("phone") != null) {
            phoneView.setText(args.getString("phone"));
        }
        viewPager.setCurrentItem(currentTab, false);
        refreshViews();
        LoginModel.trackLoginShow(currentTab);
        return root;
    }

    private LinearLayout page(LayoutInflater inflater) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        return page;
    }

    static EditText input(LinearLayout parent, int hintId, int inputType) {
        EditText view = new EditText(parent.getContext());
        view.setHint(hintId);
        view.setInputType(inputType);
        view.setSingleLine(true);
        parent.addView(view);
        return view;
    }

    static TextView text(LinearLayout parent, int textId) {
        TextView view = new TextView(parent.getContext());
        int padding = Util.dipToPixel(parent.getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(textId);
        view.setTextColor(0xFF333333);
        parent.addView(view);
        return view;
    }

    /** The name typed on the tab shown: the phone number or the account name. */
    public String getInputText() {
        return (currentTab == TAB_PHONE ? phoneView : accountView).getText().toString().trim();
    }

    /** The secret typed on the tab shown: the SMS code or the password. */
    public String getSecretText() {
        return (currentTab == TAB_PHONE ? codeView : passwordView).getText().toString();
    }

    /** Puts text into the name field of the tab shown. */
    public void setInputText(String text) {
        (currentTab == TAB_PHONE ? phoneView : accountView).setText(text);
    }

    /** The tab switch names the other way of signing in. */
    public void refreshViews() {
        if (switchView != null) {
            switchView.setText(currentTab == TAB_PHONE ? R.string.login_switch_account : R.string.login_switch_phone);
        }
    }

    /** The SMS code arrived: it goes into the code field. */
    public void showSmsCode(String code) {
        if (codeView != null) {
            codeView.setText(code);
        }
    }

    /** The code button while a code was sent: shown or not, usable or not, and its text. */
    public void updateCountdown(boolean showButton, boolean clickable, String text) {
        if (codeButton == null) {
            return;
        }
        codeButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        codeButton.setEnabled(clickable);
        if (text != null) {
            codeButton.setText(text);
        }
    }
}
