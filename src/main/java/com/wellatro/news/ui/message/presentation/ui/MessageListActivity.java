/*
 * Hosts a single MessageListFragment whose tab is chosen by the intent that starts the activity.
 * Each of the three generateLaunchIntent overloads writes a tab name under EXTRA_PARAM_TAB_TYPE.
 * onCreate reports the push click, seeds the shared auto-switch helper with the push metadata,
 * falls back to the interactive tab when no tab name is given, and creates the fragment only when
 * the container does not already hold one. Back navigation may open the home screen before the
 * activity finishes.
 */
package com.wellatro.news.ui.message.presentation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.PushData;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.favorite.utils.ActivityUtils;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.message.presentation.MessageAutoSwitchHelper;
import com.wellatro.news.ui.navibar.appfragments.AppBaseFragment;
import com.wellatro.report.ReportProxy;

public class MessageListActivity extends HipuBaseAppCompatActivity
    implements AppBaseFragment.HostActivityRequirement {
  /**
   * Holds one of MessageContentFragment's tab names; a missing or empty value opens the
   * interactive tab.
   */
  public static final String EXTRA_PARAM_TAB_TYPE = "tab_type";
  private MessageListFragment mFragment;

  /**
   * Opens the interactive tab for every push, whatever the push data holds.
   */
  public static Intent generateLaunchIntent(Context context, PushData pushData) {
    Intent launchIntent = new Intent(context, MessageListActivity.class);
    // 这里默认是进入互动
    launchIntent.putExtra(EXTRA_PARAM_TAB_TYPE, MessageContentFragment.TYPE_INTERACTIVE);
    return launchIntent;
  }

  public static Intent generateLaunchIntent(Context context, int interactiveCount,
      int notificationCount) {
    Intent launchIntent = new Intent(context, MessageListActivity.class);
    // 只显示通知时需要进入通知，其它进入互动
    String tabType = ((interactiveCount <= 0) && (notificationCount != 0))
        ? MessageContentFragment.TYPE_NOTIFICATION
        : MessageContentFragment.TYPE_INTERACTIVE;
    launchIntent.putExtra(EXTRA_PARAM_TAB_TYPE, tabType);
    return launchIntent;
  }

  // 互动类提示进入互动，其它进入通知
  public static Intent generateLaunchIntent(Context context, int msgTipAction) {
    Intent intent = new Intent(context, MessageListActivity.class);
    intent.putExtra(EXTRA_PARAM_TAB_TYPE,
        msgTipAction == 1
            ? MessageContentFragment.TYPE_INTERACTIVE
            : MessageContentFragment.TYPE_NOTIFICATION);
    return intent;
  }

  @Override
  public int getPageEnumId() {
    return 54;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_message_center_activity);
    setToolbarTitleText(getString(R.string.message_title));

    Intent intent = getIntent();

    // Null when the launch intent carries no push_meta extra, which is the case for all three
    // intents built above.
    PushMeta pushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
    reportPushIfNeeded(pushMeta);

    // 设置自动切换的数据
    MessageAutoSwitchHelper.getInstance().initData(pushMeta);

    String tabType = intent.getStringExtra(EXTRA_PARAM_TAB_TYPE);
    if (TextUtils.isEmpty(tabType)) {
      tabType = MessageContentFragment.TYPE_INTERACTIVE;
    }

    // After recreation the fragment manager restores the earlier fragment into the container, so
    // reusing it prevents stacking a second fragment there; a restored fragment keeps its old tab
    // instead of tabType.
    mFragment =
            (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    if (mFragment == null) {
      mFragment = MessageListFragment.newInstance(tabType);
      ActivityUtils.addFragmentToActivity(
              getSupportFragmentManager(), mFragment, R.id.fragment_content);
    }

    ReportProxy.logEvent(getApplicationContext(), "pageMessageCenter");
  }

  @Override
  public void onBackPressed() {
    // 从推送进来的消息，点击返回需要跳转到首页
    YdPushUtil.launchNavbarHomeActivityIfNeeded(this);
    super.onBackPressed();
  }

  @Override
  protected void onBack(View view) {
    onBackPressed();
  }

  @Override
  public void showBottomBar(boolean shown) {

  }

  @Override
  public View getBottomBarAsView() {
    return null;
  }

  private static void reportPushIfNeeded(PushMeta pushMeta) {
    // Forwards the push metadata with page 158 and no further fields.
    YdPushUtil.reportClickPush(pushMeta, 158, null, null, null);
  }
}
