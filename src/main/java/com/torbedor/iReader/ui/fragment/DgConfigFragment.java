/*
 * Debug screen for choosing the URL type and a few overrides, and for showing LogUtil's log text.
 * The constructor attaches a DgConfigPresenter, and onViewCreated finds the views and then fills
 * them from that presenter's fields and from AppConfig.topicMode. Radio changes write urlType (1,
 * 2 or 3) or topic (1 or 3) straight onto the presenter and show or hide input rows. Commit passes
 * the four text fields to saveConfig, reset calls clearConfig, and both finish the screen. Tapping
 * the more-config tip hides the tip and shows the channel, inner version, custom host and topic
 * rows.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.DgConfigPresenter;
import com.torbedor.iReader.ui.view.widget.titlebar.TitleBar;
import app.download2.LogUtil;

public class DgConfigFragment extends BaseFragment<DgConfigPresenter>
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /** 选中动态接口 */
    private RadioButton mHuiduRadio;
    private RadioButton mSimulateRadio;
    private RadioButton mFormalRadio;
    /** 输入通道号 */
    private View mSimulateLayout;
    private EditText mSimulateEdit;
    /** 更多配置 */
    private View mChannelLayout;
    private EditText mChannelEdit;
    private View mInnerVersionLayout;
    private EditText mInnerVersionEdit;
    private View mCustomHostLayout;
    private EditText mCustomHostEdit;
    /** topic配置 */
    private View mTopicLayout;
    private RadioButton mTopicDebugRadio;
    private RadioButton mTopicFormalRadio;
    /** 提交按钮 */
    private View mDgCommitButton;
    private View mResetCommitButton;
    private View mMoreConfigTip;
    /** 当前信息 */
    private TextView mUrlTypeText;
    private TextView mPhpBaseText;
    private TextView mInfoText;
    private TitleBar mTitleBar;

    /**
     * The presenter is attached at construction, so mPresenter is ready before bindData and the
     * click handlers use it.
     */
    public DgConfigFragment() {
        setPresenter(new DgConfigPresenter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; views are looked up in onViewCreated.
        return inflater.inflate(R.layout.activity_dgconfig, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because bindData writes into the views it finds. Checking
        // radios in bindData also fires onCheckedChanged through the listeners already attached,
        // which sets the same urlType and topic again and sets the simulate row's visibility.
        initViews();
        bindData();

        mTitleBar = (TitleBar) view.findViewById(R.id.public_title);
        mTitleBar.setNavigationIconDefault();
        mTitleBar.setNavigationOnClickListener(new DgConfigBackClickListener(this));
        mTitleBar.setImmersive(getIsImmersive());
        mTitleBar.setTitle("DG环境配置");
    }

    private void initViews() {
        mUrlTypeText = (TextView) findViewById(R.id.current_urltype);
        mPhpBaseText = (TextView) findViewById(R.id.current_php_base);
        // Adds DITHER_FLAG to the existing paint flags.
        mPhpBaseText.getPaint().setFlags(mPhpBaseText.getPaintFlags() | Paint.DITHER_FLAG);
        mInfoText = (TextView) findViewById(R.id.current_info);

        mMoreConfigTip = findViewById(R.id.more_config_tip);
        mResetCommitButton = findViewById(R.id.reset_commit);
        mDgCommitButton = findViewById(R.id.dg_commit);
        mDgCommitButton.setOnClickListener(this);
        mMoreConfigTip.setOnClickListener(this);
        mResetCommitButton.setOnClickListener(this);

        TextView txt = (TextView) findViewById(R.id.id_tv_tip);
        // Shows the text LogUtil.getLog returns.
        txt.setText(LogUtil.getLog());

        // 选中动态接口
        RadioGroup switchGroup = (RadioGroup) findViewById(R.id.switch_group);
        mHuiduRadio = (RadioButton) findViewById(R.id.switch_huidu);
        mSimulateRadio = (RadioButton) findViewById(R.id.switch_simulate);
        mFormalRadio = (RadioButton) findViewById(R.id.switch_formal);
        switchGroup.setOnCheckedChangeListener(this);

        mSimulateLayout = findViewById(R.id.simulate_confiture_layout);
        mSimulateEdit = (EditText) findViewById(R.id.simulate_configure_edit);
        mChannelLayout = findViewById(R.id.channel_confiture);
        mChannelEdit = (EditText) findViewById(R.id.channnel_configure_edit);
        mInnerVersionLayout = findViewById(R.id.inner_version_config);
        mInnerVersionEdit = (EditText) findViewById(R.id.inner_version_edit);
        mCustomHostLayout = findViewById(R.id.custom_host);
        mCustomHostEdit = (EditText) findViewById(R.id.custom_host_edit);

        mTopicLayout = findViewById(R.id.check_topic_layout);
        mTopicDebugRadio = (RadioButton) findViewById(R.id.check_topic_debug);
        mTopicFormalRadio = (RadioButton) findViewById(R.id.check_topic_fomal);
        RadioGroup topicGroup = (RadioGroup) findViewById(R.id.check_topic_group);
        topicGroup.setOnCheckedChangeListener(this);
    }

    private void bindData() {
        // An empty or null custom host hides this line instead of showing blank text.
        if (TextUtils.isEmpty(mPresenter.customHost)) {
            mPhpBaseText.setVisibility(View.GONE);
        } else {
            mPhpBaseText.setText(mPresenter.customHost);
        }

        mInfoText.setText("渠道：" + mPresenter.channel + "，内部版本号：" + mPresenter.innerVersion);

        // The label comes from modeNames by urlType, and type 2 adds the simulate channel number
        // (configure). Any other urlType leaves all three radios unchecked.
        String descriptor = mPresenter.modeNames.get(mPresenter.urlType);
        switch (mPresenter.urlType) {
            case 1:
                mHuiduRadio.setChecked(true);
                break;
            case 2:
                mSimulateRadio.setChecked(true);
                descriptor += "，通道号：" + mPresenter.configure;
                break;
            case 3:
                mFormalRadio.setChecked(true);
                break;
            default:
                break;
        }
        mUrlTypeText.setText(descriptor);

        // Only topic modes 1 and 3 have radios; any other mode leaves both unchecked.
        switch (AppConfig.topicMode) {
            case 1:
                mTopicDebugRadio.setChecked(true);
                break;
            case 3:
                mTopicFormalRadio.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both radio groups share this listener, so it matches checked ids from either group.
        if (checkedId == R.id.switch_huidu) {
            mPresenter.urlType = 1;
            mSimulateLayout.setVisibility(View.GONE);
            // The custom host row comes back only if the more-config rows were already opened,
            // which shows as the tip being gone.
            if (mMoreConfigTip.getVisibility() == View.GONE) {
                mCustomHostLayout.setVisibility(View.VISIBLE);
            }
        } else if (checkedId == R.id.switch_simulate) {
            mPresenter.urlType = 2;
            mSimulateLayout.setVisibility(View.VISIBLE);
            if (mMoreConfigTip.getVisibility() == View.GONE) {
                mCustomHostLayout.setVisibility(View.VISIBLE);
            }
        } else if (checkedId == R.id.switch_formal) {
            mPresenter.urlType = 3;
            mSimulateLayout.setVisibility(View.GONE);
            // The formal type always hides the custom host row, even after the more-config rows
            // were opened.
            mCustomHostLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.check_topic_debug) {
            mPresenter.topic = 1;
        } else if (checkedId == R.id.check_topic_fomal) {
            mPresenter.topic = 3;
        }
    }

    @Override
    public void onClick(View v) {
        // The text is passed as entered, empty strings included, and hidden rows still pass
        // whatever they hold.
        if (v == mDgCommitButton) {
            mPresenter.saveConfig(mSimulateEdit.getText().toString(),
                                  mChannelEdit.getText().toString(),
                                  mInnerVersionEdit.getText().toString(),
                                  mCustomHostEdit.getText().toString());
            finish();
        } else if (v == mResetCommitButton) {
            mPresenter.clearConfig();
            finish();
        } else if (v == mMoreConfigTip) {
            // One-way: nothing in this screen brings the tip back or hides these rows again.
            mMoreConfigTip.setVisibility(View.GONE);
            mChannelLayout.setVisibility(View.VISIBLE);
            mInnerVersionLayout.setVisibility(View.VISIBLE);
            mCustomHostLayout.setVisibility(View.VISIBLE);
            mTopicLayout.setVisibility(View.VISIBLE);
        }
    }
}
