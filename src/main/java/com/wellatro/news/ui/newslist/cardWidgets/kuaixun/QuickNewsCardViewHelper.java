/*
 * Carries out the actions of quick-news cards: sharing a card as a generated image with a link,
 * and running a card's or label's action string with JSON params through TemplateHelper.
 * shareAction shows a loading dialog and passes URL and image building to ThreadUtils.exec. Its
 * consumer then opens the share sheet or shows a failure prompt, and dismisses the dialog.
 * generalAction is the common route for tapping a card, its comment button or one of its labels.
 * The view holder builds this helper with the no-argument constructor and reads the inherited
 * refreshData through getRefreshData.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.plugin.QrUtils;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.TemplateHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.share2.ShareFragment;
import com.wellatro.news.ui.share2.business.ShareUtil;
import com.wellatro.news.ui.share2.business.adapter.ImageShareDataAdapter;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.Report;
import com.wellatro.share2.OnShareListener;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickNewsCardViewHelper extends BaseCardViewActionHelper<QuickNewsCard> {

    /**
     * Taken from the adapter in the three-argument constructor; the no-argument constructor does
     * not set it.
     */
    private IRefreshPagePresenter<QuickNewsCard> mPresenter;

    public QuickNewsCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
        mPresenter = adapter.getPresenter();
    }

    public QuickNewsCardViewHelper() {
    }

    public static QuickNewsCardViewHelper createFrom() {
        return new QuickNewsCardViewHelper();
    }

    /**
     * Channel-level share link: a fixed path segment appended to the configured base URL, plus a
     * docid query parameter holding the card id. It is the fallback when no document link applies.
     */
    private String createQuickNewsChannelShareUrl(QuickNewsCard card) {
        Uri uri = Uri.parse(YdShare.getInstance().getConfiguration().getNewShareChannelUrlBase() + "t2433472");
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("docid", card.id);
        return builder.toString();
    }

    /**
     * card.date must have at least 10 characters. Characters 5-6 and 8-9 form the time label, so a
     * YYYY-MM-DD prefix becomes MM/DD. The report at the end is submitted as soon as the work is
     * scheduled, whether or not the share succeeds.
     */
    public void shareAction(final Context context, final String summary, final QuickNewsCard card) {
        //时间日期使用卡片的日期

        final String time = card.date.substring(5, 7) + "/" + card.date.substring(8, 10);
        final YdLoadingDialog dialog = new YdLoadingDialog(context);
        dialog.setText("图片生成" + "...");
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        ThreadUtils.exec(new ThreadUtils.Provider<ImageShareDataAdapter>() {
            @Nullable
            @Override
            public ImageShareDataAdapter provide() {
                // Starts from the channel link. A doc or topic action whose params hold a
                // non-empty docid swaps in the document link; a JSON parse failure or any other
                // action keeps the channel link.
                String url = createQuickNewsChannelShareUrl(card);
                // a doc or topic action shares the document url instead
                if (!TextUtils.isEmpty(card.actionParams)) {
                    try {
                        JSONObject jsonObject = new JSONObject(card.actionParams);
                        if (TextUtils.equals(card.action, "doc") || TextUtils.equals(card.action, "topic")) {
                            String docid = jsonObject.optString("docid");
                            if (!TextUtils.isEmpty(docid)) {
                                url = ShareUtil.buildDocShareUrl(docid, card.title_sn);
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
                // Every branch goes through buildShareUrl. The resulting URL is drawn into the
                // bitmap together with the time and summary, and it also becomes the link of the
                // share adapter, whose image is the cached bitmap's path.
                url = ShareUtil.buildShareUrl(url, null);
                Bitmap bitmap = QrUtils.createQuickNewsBitmap(time, summary, url, context);
                ImageShareDataAdapter imageShareDataAdapter = new ImageShareDataAdapter("", ShareUtil.cacheShareImage(bitmap), url);
                return imageShareDataAdapter;
            }
        }, new ThreadUtils.Consumer<ImageShareDataAdapter>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void consume(ImageShareDataAdapter data) {
                // A null result shows nothing. An empty image path counts as a failed image and
                // shows the failure prompt instead of the share sheet.
                if (data != null) {
                    if (TextUtils.isEmpty(data.getImagePath())) {
                        CustomizedToastUtil.showPrompt(context.getString(R.string.share_pic_failed), false);
                    } else {
                        // start share

                        ShareFragment shareFragment = ShareFragment.newInstance(new ShareFragment.ArgumentBuilder()
                                .shareDataAdapter(data)
                                .actionSrc("select_text")
                                .scenario(ShareFragment.SCENARIO_SHARE_PICTURE), new OnShareListener() {
                            @Override
                            public void onStart(YdSocialMedia socialMedia) {

                            }

                            @Override
                            public void onSuccess(YdSocialMedia socialMedia, @Nullable String defaultSuccessMsg) {

                            }

                            @Override
                            public void onError(YdSocialMedia socialMedia, int errorCode, @Nullable String message) {

                            }

                            @Override
                            public void onCancel(YdSocialMedia socialMedia) {

                            }
                        });


                        // The share fragment needs a support FragmentManager, so a context that is
                        // not a FragmentActivity gets a failure prompt instead.
                        if (context instanceof FragmentActivity) {
                            shareFragment.show(((FragmentActivity) context).getSupportFragmentManager(), null);
                        } else {
                            CustomizedToastUtil.showPrompt("分享失败", true);
                        }
                    }
                }

                // Runs on every outcome, a null result included, so the loading dialog closes
                // whatever the share did.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        new Report.Builder(20)
                .pageId(card.pageId)
                .docId(card.docid)
                .submit();
    }


    /**
     * Does nothing when action or params are empty. Otherwise it parses the params as JSON and
     * lets a new TemplateHelper, given related data that holds only the context, process the
     * action. Malformed JSON is logged and the action is skipped.
     */
    public void generalAction(final Context context, String action, String actionParams) {
        if (TextUtils.isEmpty(action)
                || TextUtils.isEmpty(actionParams)) {
            return;
        }
        try {
            JSONObject actionParamsJson = new JSONObject(actionParams);
            TemplateHelper templateHelper = new TemplateHelper<>();
            templateHelper.updateRelatedData(new ActionHelperRelatedData(null, context));
            templateHelper.processAction(null, action, actionParamsJson);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * The view holder checks this for null before reading its uniqueId for click reports.
     */
    public RefreshData getRefreshData() {
        return refreshData;
    }
}
