/*
 * Shows a list of share destinations and, when one is tapped, logs the choice and starts a share
 * of the app's own promotion data through YdShare. onCreate fills the list from SocialAdapter and
 * attaches the click listener. The listener maps the tapped ShareItem to a report label. It
 * reports the tap when the item converts to a nonzero social media code, and hands an
 * AppShareDataAdapter to YdShare when the item converts to a YdSocialMedia. The Weibo item also
 * goes through shareSinaweibo, which first binds a Weibo account when none is bound and shares
 * once binding succeeds.
 */
package com.wellatro.news.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.layout.SwipableVerticalLinearLayout;
import com.wellatro.news.HipuConstants;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.LoginFinishListenerWrapper;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.adapter.AppShareDataAdapter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.HipuAccountUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.IShareDataAdapter;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.business.ShareItem;
import com.wellatro.share2.sharedata.SinaWeiboShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for share the app info
 */
@Deprecated
public class RecommendToFriendActivity extends HipuBaseAppCompatActivity {

    /**
     * Created in onCreate and read by the click listener to turn a tapped position back into its
     * ShareItem, so clicks depend on onCreate having run.
     */
    private SocialAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_to_friend);
        setToolbarTitleText(getString(R.string.recommend_us));

        SwipableVerticalLinearLayout layout = findViewById(R.id.recommend_us_container);
        // A swipe toward the previous item acts like the back key; the next-item and double-click
        // callbacks do nothing.
        layout.setOnSwipingListener(new SwipableVerticalLinearLayout.OnSwipingListener() {
            @Override
            public void showPreviousItem() {
                onBack(null);
            }

            @Override
            public void showNextItem() {
            }

            @Override
            public void onDoubleClicked() {
            }
        });

        ListView mListView = findViewById(R.id.lsv_social_list);
        adapter = new SocialAdapter(this);
        mListView.setAdapter(adapter);
        // listener is a field set at construction, so it already exists when onCreate runs.
        mListView.setOnItemClickListener(listener);

        // Logged on every onCreate, so a recreated activity logs the page again.
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "PageRecommendUs");
    }

    @Override
    public int getPageEnumId() {
        // This fixed page id is also sent with each share report made by the click listener.
        return 11;
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 as the enter animation leaves the returning screen unanimated while this one
        // slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    private final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ShareItem item = adapter.getItem(position);
            // Stays null for any item outside the listed cases, and is then sent as the
            // destination if that item still maps to a nonzero social media code.
            String param = null;
            IShareDataAdapter dataAdapter;
            switch (item) {
                case WECHAT:
                    param = "weixin";
                    break;
                case MOMENTS:
                    param = "pengyouquan";
                    break;
                case WEIBO:
                    param = "weibo";
                    // The Weibo flow runs here, before the generic reporting and share steps
                    // below, which still run afterwards for this item.
                    shareSinaweibo();
                    break;
                case QQ:
                    param = "qq";
                    break;
                case QQ_ZONE:
                    param = "QZone";
                    break;
                case SMS:
                    param = "sms";
                    break;
                case DINGDING:
                    param = "dingding";
                    break;
                case MAIL:
                    param = "mail";
                    break;
                default:
                    break;
            }
            int socialMedia = item.convert2SocialMedia();
            // Items whose convert2SocialMedia returns 0 are neither logged nor reported.
            if (socialMedia != 0) {
                ReportProxy.logEventWithParam(RecommendToFriendActivity.this, "recommendOurApp", "destination", param);
                // The event code 3087 and this activity's page id are sent along with the
                // converted media; the last argument is always 0 here.
                YdReportHelper.reportShareEvent(
                        3087,
                        socialMedia, RecommendToFriendActivity.this.getPageEnumId()
                        , 0
                );
            }
            YdSocialMedia ydSocialMedia = item.convert2YdSocialMedia();
            // A null YdSocialMedia means the item has no YdShare target, so only the reporting
            // above happens.
            if (ydSocialMedia != null) {
                // A new adapter is made per click, and the same instance goes both to share and to
                // its listener.
                dataAdapter = new AppShareDataAdapter();
                YdShare.getInstance().share(RecommendToFriendActivity.this
                        , dataAdapter
                        , ydSocialMedia
                        , new DefaultShareListener(RecommendToFriendActivity.this, dataAdapter, ydSocialMedia, false));
            }
        }
    };

    /**
     * Shares the app message, the configured download URL and the share image to Sina Weibo using
     * the stored Weibo token. With no Weibo account bound it starts binding and returns; a
     * successful bind calls back into this method, which then shares.
     */
    private void shareSinaweibo() {
        if (!HipuAccountUtil.isSinaWeiboBind()) {
            bindSinaWeibo();
            return;
        }

        String content = ResourceUtil.getString(R.string.share_app_message);

        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();

        if (HipuAccountUtil.isSinaWeiboBind()) {
            // The summary is the localized share message with the download URL appended directly,
            // with no separator.
            YdShare.getInstance().share(this
                    , new SinaWeiboShareData.Builder(HipuAccountUtil.getSinaWeiboToken(), YdShareDataType.DEFAULT)
                            .summary(content + configuration.getDownloadUrl())
                            .imageUrl(configuration.getShareImageUrl())
                            .build()
                    , YdSocialMedia.SINA_WEIBO
                    , new DefaultShareListener(this, null, YdSocialMedia.SINA_WEIBO, false, null));
            // The activity finishes as soon as the share is handed to YdShare, without waiting for
            // the listener's outcome.
            finish();
        }
    }

    /**
     * Binds a Sina Weibo account through AccountApiService, with login required only when
     * ZIXUN_VERSION is false and the active account is a guest. In that case a successful bind
     * also broadcasts the account change and sets RESULT_OK with accountChanged=true for the
     * caller.
     */
    private void bindSinaWeibo() {
        HipuAccount hipuAcc = GlobalDataCache.getInstance().getActiveAccount();
        // isGuestAccount is only called when ZIXUN_VERSION is false, and then the active account
        // must be non-null.
        final boolean shouldLogin = !HipuConstants.ZIXUN_VERSION && hipuAcc.isGuestAccount();
        ApiServiceManager.get(AccountApiService.class).bindSinaWeibo(this
                , shouldLogin
                , new LoginFinishListenerWrapper() {
                    @Override
                    public void onLoginSuccess(AccountChangeInfo accountChangeInfo) {
                        if (shouldLogin) {
                            ApiServiceManager.get(AccountApiService.class).notifyAccountChange(accountChangeInfo);
                            Intent data = new Intent();
                            data.putExtra("accountChanged", true);
                            RecommendToFriendActivity.this.setResult(RESULT_OK, data);
                        }
                        // Re-enters shareSinaweibo, which now finds the account bound and shares;
                        // if it is still unbound, binding starts again.
                        shareSinaweibo();
                    }

                    @Override
                    public void onLoginFail(int errorCode, String errorMessage) {
                        // A failed bind only shows a prompt; nothing is shared and the screen
                        // stays open.
                        CustomizedToastUtil.showPrompt(R.string.bind_weibo_failed, false);
                    }
                });
    }


    /**
     * Copies ShareItem.getShareItems() into its own list and drops XINMEITONG and the
     * copy-URL-to-clipboard item, which this screen does not offer.
     */
    private static final class SocialAdapter extends BaseAdapter {
        private final Context context;
        private final List<ShareItem> list;

        private SocialAdapter(Context context) {
            this.context = context;
            this.list = new ArrayList<>();
            this.list.addAll(ShareItem.getShareItems());
            // remove drops the first match and does nothing when the item is absent.
            this.list.remove(ShareItem.XINMEITONG);
            this.list.remove(ShareItem.SHARE_COPY_URL_TO_CLIPBOARD);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ShareItem getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and a new one is inflated only when none is given. Icon and
            // name are set on every call because a recycled row still shows its old item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.recommend_to_friend_item, parent, false);
            }
            ShareItem item = getItem(position);
            ImageView imv = convertView.findViewById(R.id.imv_social_icon);
            imv.setImageResource(item.getResId());

            TextView txv = convertView.findViewById(R.id.txv_social_name);
            txv.setText(item.getDisplayName());

            return convertView;
        }
    }
}
