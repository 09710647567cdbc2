/*
 * A debug screen that builds and sends a test push request for the current device. Radio groups
 * pick the push channel, message kind, content type and special type, and each choice is stored in
 * a field; picking a content type shows its input section, inflating a ViewStub on first use and
 * hiding the others. On submit, submitInfo reads the shown section's fields, checks the required
 * ones and passes them in a fixed order to composeRequest. composeRequest fetches the push token
 * for the chosen channel, builds a GET URL from the stored fields and the inputs, and sends it
 * through a Volley queue that is created lazily and stopped in onDestroy.
 */
package com.wellatro.news.test;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wellatro.news.R;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.push.getui.GeTuiPushDelegate;
import com.wellatro.news.push.umeng.UmengPushDelegate;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TestPushActivity extends HipuBaseAppCompatActivity {
    private static final String TAG = TestPushActivity.class.getSimpleName();

    /*----------------Push Type--------------*/
    private static final String NORMAL_DOC_TYPE = "normal";
    /**
     * These values go into the request as both rstype and title, and the switch statements in
     * submitInfo and composeRequest compare pushType against them, so changing one changes what
     * the server receives.
     */
    private static final String TOPIC_DOC_TYPE = "topic";
    private static final String LIST_DOC_TYPE = "list";
    private static final String CHANNEL_TYPE = "channel";
    private static final String REPLY_TYPE = "comment_reply";
    private static final String NEWS_LIVE_TYPE = "news_live";
    private static final String TUWEN_LIVE_TYPE = "tuwen_live";
    /**
     * The two SPECIAL_ values live only in specialPushType and are never sent; choosing
     * SPECIAL_MILLION_QA only makes composeRequest add a push_type parameter.
     */
    private static final String SPECIAL_NONE = "special_none";
    private static final String SPECIAL_MILLION_QA = "special_million_qa";

    /** Push type value sent for the million QA special push. */
    private static final String millionQaPushType = "576460752303423488";

    /**
     * Static, so the value outlives a single activity instance; onCreate resets it to SPECIAL_NONE
     * so a new screen does not inherit an earlier choice.
     */
    private static String specialPushType = SPECIAL_NONE;

    /**
     * Source-only marker on fields that hold one of the push type constants; nothing in this class
     * checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PUSH_TYPE {}

    private RadioGroup pushFunnelGroup;
    private RadioGroup pushMsgTypeGroup;
    private RadioGroup pushTypeGroup;
    private RadioGroup specialPushTypeGroup;
    /**
     * The four info sections start as ViewStubs; a field stays null until its stub is inflated,
     * and the inflate methods test for null before touching each one.
     */
    private View docInfoView;
    private View channelInfoView;
    private View commentInfoView;
    private RadioGroup zhiboTypeGroup;
    private View zhiboInfoView;

    private Button submit;

    /**
     * Created on the first send and stopped in onDestroy, so it is null whenever nothing has been
     * sent yet.
     */
    private RequestQueue requestQueue;

    /**
     * Used both as the URL path segment and, by substring, to pick which delegate supplies the
     * push token; onCreate overwrites this default from the checked radio button.
     */
    private String pushFunnel = "xiaomi-push";
    /**
     * Sent as the type parameter; only "notification" or "message" is ever assigned.
     */
    private String msgType = "notification";
    /**
     * Drives three things: the rstype and title parameters, which section submitInfo reads, and
     * which extra parameters composeRequest appends.
     */
    private @PUSH_TYPE String pushType = NORMAL_DOC_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_push);
        setToolbarTitleText("推送测试");

        specialPushTypeGroup = (RadioGroup) findViewById(R.id.special_push_type);
        RadioButton specialPushNone = (RadioButton) findViewById(R.id.special_none);
        // Checked before any listener is attached, so no callback fires here; that is why
        // specialPushType is also set directly on the next line.
        specialPushNone.setChecked(true);
        specialPushType = SPECIAL_NONE;

        pushTypeGroup = (RadioGroup) findViewById(R.id.push_type);
        // Matches the NORMAL_DOC_TYPE default of pushType, which is set without a listener
        // callback for the same reason.
        RadioButton normalRb = (RadioButton) findViewById(R.id.normal_doc);
        normalRb.setChecked(true);

        pushFunnelGroup = (RadioGroup) findViewById(R.id.push_funnel);
        RadioButton xiaomiRb = (RadioButton) findViewById(R.id.xiaomi_push);
        RadioButton umengRb = (RadioButton) findViewById(R.id.umeng_push);
        RadioButton huaweiRb = (RadioButton) findViewById(R.id.huawei_push);
        RadioButton getuiRb = (RadioButton) findViewById(R.id.getui_push);
        // The xiaomi option is shown only when the default delegate reports "xiaomiPush", and the
        // huawei option only when it reports "huaweiPush", so at most one of the two stays
        // visible.
        if (!TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
            xiaomiRb.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("huaweiPush", IPushDelegate.getInstance().getPushType())) {
            huaweiRb.setVisibility(View.GONE);
        }
        // Checks the first visible option in the order xiaomi, umeng, huawei, getui; for example,
        // when the delegate reports "huaweiPush", xiaomi is hidden, so umeng is checked if it is
        // visible.
        if (xiaomiRb.getVisibility() == View.VISIBLE) {
            xiaomiRb.setChecked(true);
        } else if (umengRb.getVisibility() == View.VISIBLE) {
            umengRb.setChecked(true);
        } else if (huaweiRb.getVisibility() == View.VISIBLE) {
            huaweiRb.setChecked(true);
        } else if (getuiRb.getVisibility() == View.VISIBLE) {
            getuiRb.setChecked(true);
        }

        pushMsgTypeGroup = (RadioGroup) findViewById(R.id.message_type);
        RadioButton notificationRb = (RadioButton) findViewById(R.id.notification_push);
        // Matches the "notification" default of msgType.
        notificationRb.setChecked(true);

        // docInfoView is still null at this point, so this call takes the stub path and inflates
        // the document section.
        inflateDocPush();

        findViewById(R.id.template_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestPushTemplateActivity.launch(TestPushActivity.this);
            }
        });

        // Looked up after inflateDocPush, so the document view is found; the other three may still
        // be null here.
        docInfoView = findViewById(R.id.doc_push_info);
        channelInfoView = findViewById(R.id.channel_push_info);
        commentInfoView = findViewById(R.id.comment_push_info);
        zhiboInfoView = findViewById(R.id.zhibo_push_info);

        submit = (Button) findViewById(R.id.submit);

        pushTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three document types set pushType before showing the section, because
                // inflateDocPush does not set it; the other branches set pushType inside their own
                // inflate methods.
                if (checkedId == R.id.normal_doc) {
                    pushType = NORMAL_DOC_TYPE;
                    inflateDocPush();
                } else if (checkedId == R.id.topic_doc) {
                    pushType = TOPIC_DOC_TYPE;
                    inflateDocPush();
                } else if (checkedId == R.id.list_doc) {
                    pushType = LIST_DOC_TYPE;
                    inflateDocPush();
                } else if (checkedId == R.id.channel) {
                    inflateChannelPush();
                } else if (checkedId == R.id.reply) {
                    inflateReplyPush();
                } else if (checkedId == R.id.news_live) {
                    // Both news_live and zhibo_live lead to the live section, where the inner
                    // live-type group decides between NEWS_LIVE_TYPE and TUWEN_LIVE_TYPE.
                    inflateLivePush();
                } else if (checkedId == R.id.zhibo_live) {
                    inflateLivePush();
                }
            }
        });

        specialPushTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.special_none) {
                    specialPushType = SPECIAL_NONE;
                } else if (checkedId == R.id.special_million_qa) {
                    specialPushType = SPECIAL_MILLION_QA;
                }
            }
        });

        // The channel button was checked before this group had a listener, so the initial
        // pushFunnel is synced by hand here; the listener below handles later changes.
        int checkedId = pushFunnelGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.xiaomi_push:
                pushFunnel = "xiaomi-push";
                break;
            case R.id.umeng_push:
                pushFunnel = "umeng-push";
                break;
            case R.id.huawei_push:
                pushFunnel = "huawei-push";
                break;
            case R.id.getui_push:
                pushFunnel = "getui-push";
                break;
        }
        pushFunnelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.xiaomi_push) {
                    pushFunnel = "xiaomi-push";
                } else if (checkedId == R.id.umeng_push) {
                    pushFunnel = "umeng-push";
                } else if (checkedId == R.id.huawei_push) {
                    pushFunnel = "huawei-push";
                } else if (checkedId == R.id.getui_push) {
                    pushFunnel = "getui-push";
                }
            }
        });

        pushMsgTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves msgType unchanged.
                if (checkedId == R.id.notification_push) {
                    msgType = "notification";
                } else if (checkedId == R.id.message_push) {
                    msgType = "message";
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    @Override
    protected void onBack(View view) {
        // Toolbar back behaves like the system back key.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancels queued and in-flight requests so their callbacks do not show toasts after the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Shows the document section and hides the other three; pushType must already be set by the
     * caller.
     */
    private void inflateDocPush() {
        if (docInfoView != null) {
            docInfoView.setVisibility(View.VISIBLE);
        } else {
            // findViewById returns null once the stub has been inflated, so the null check skips
            // inflating twice; the section is then found by its inflated id.
            ViewStub vs = (ViewStub) findViewById(R.id.doc_push_info_stub);
            if (vs != null) {
                vs.inflate();
            }
            docInfoView = findViewById(R.id.doc_push_info);
        }

        if (channelInfoView != null) {
            channelInfoView.setVisibility(View.GONE);
        }
        if (commentInfoView != null) {
            commentInfoView.setVisibility(View.GONE);
        }
        if (zhiboInfoView != null) {
            zhiboInfoView.setVisibility(View.GONE);
        }
    }

    private void inflateChannelPush() {
        // Setting the type here keeps pushType in step with the visible section whichever caller
        // shows it.
        pushType = CHANNEL_TYPE;
        if (channelInfoView != null) {
            channelInfoView.setVisibility(View.VISIBLE);
        } else {
            ViewStub vs = (ViewStub) findViewById(R.id.channel_push_info_stub);
            if (vs != null) {
                vs.inflate();
            }
            channelInfoView = findViewById(R.id.channel_push_info);
        }

        if (docInfoView != null) {
            docInfoView.setVisibility(View.GONE);
        }
        if (commentInfoView != null) {
            commentInfoView.setVisibility(View.GONE);
        }
        if (zhiboInfoView != null) {
            zhiboInfoView.setVisibility(View.GONE);
        }
    }

    private void inflateReplyPush() {
        // Same pattern as the channel section: set the type, show or inflate this section, then
        // hide the rest.
        pushType = REPLY_TYPE;
        if (commentInfoView != null) {
            commentInfoView.setVisibility(View.VISIBLE);
        } else {
            ViewStub vs = (ViewStub) findViewById(R.id.comment_push_info_stub);
            if (vs != null) {
                vs.inflate();
            }
            commentInfoView = findViewById(R.id.comment_push_info);
        }

        if (docInfoView != null) {
            docInfoView.setVisibility(View.GONE);
        }
        if (channelInfoView != null) {
            channelInfoView.setVisibility(View.GONE);
        }
        if (zhiboInfoView != null) {
            zhiboInfoView.setVisibility(View.GONE);
        }
    }

    private void inflateLivePush() {
        // Each showing of this section starts from NEWS_LIVE_TYPE unless tuwen live is already
        // checked. The inner group changes it when its own check changes.
        pushType = NEWS_LIVE_TYPE;
        if (zhiboInfoView != null) {
            zhiboInfoView.setVisibility(View.VISIBLE);
        } else {
            ViewStub vs = (ViewStub) findViewById(R.id.zhibo_push_info_stub);
            if (vs != null) {
                vs.inflate();
            }
            zhiboInfoView = findViewById(R.id.zhibo_push_info);
        }

        // Looked up again on each call and given a fresh listener below; a RadioGroup keeps only
        // one change listener, so the old one is replaced, not stacked.
        zhiboTypeGroup = (RadioGroup) zhiboInfoView.findViewById(R.id.zhibo_type);
        if (zhiboTypeGroup.getCheckedRadioButtonId() == R.id.tuwen_live) {
            pushType = TUWEN_LIVE_TYPE;
        }

        zhiboTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.news_live) {
                    pushType = NEWS_LIVE_TYPE;
                } else if (checkedId == R.id.tuwen_live) {
                    pushType = TUWEN_LIVE_TYPE;
                }
            }
        });

        if (docInfoView != null) {
            docInfoView.setVisibility(View.GONE);
        }
        if (channelInfoView != null) {
            channelInfoView.setVisibility(View.GONE);
        }
        if (commentInfoView != null) {
            commentInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * args[0] is always the main id and becomes rid and part of the summary; args[1] and args[2]
     * are optional extras whose meaning depends on pushType. Empty or null args do nothing.
     */
    private void composeRequest(String... args) {
        if (args == null || args.length < 1) {
            return;
        }
        String pushToken;
        // The "umeng" and "getui" channels have their own delegates; xiaomi and huawei both use
        // the default delegate's key.
        if (pushFunnel.contains("umeng")) {
            pushToken = UmengPushDelegate.getInstance(this).getPushKey();
        } else if (pushFunnel.contains("getui")) {
            pushToken = GeTuiPushDelegate.getInstance(this).getPushKey();
        } else {
            pushToken = IPushDelegate.getInstance().getPushKey();
        }
        // Without a token the request would target no device, so the user is prompted and nothing
        // is sent.
        if (TextUtils.isEmpty(pushToken)) {
            CustomizedToastUtil.showPrompt("无法获取push key,请先检查是否初始化成功!", false);
            return;
        }
        // Encodes each input in place so ids containing spaces or symbols survive as query values.
        for (int i = 0; i < args.length; i++) {
            args[i] = Uri.encode(args[i]);
        }
        StringBuilder sb = new StringBuilder();
        // push_level is a fixed base value plus the device brand mask from YdPushUtil, sent as a
        // plain decimal number.
        int deviceBrandMask = YdPushUtil.getDeviceBrandMask();
        int push_level;
        if ("xiaomi".equals("wellatro")) {
            push_level = 1073741824 + deviceBrandMask;
        } else {
            push_level = 1879048193 + deviceBrandMask;
        }
        // The URL carries pushFunnel as the path, then msgType, token, pushType, push_level and a
        // fixed app id and version as query parameters.
        sb.append(String.format("http://push.example/tools/%s?type=%s&appid=%s&token=%s&rstype=%s&push_level=%s&version=%s",
                pushFunnel, msgType, "YOUR_APP_ID", pushToken, pushType, push_level, "026400"));
        // The title is the push type name and the summary is "test" followed by the main id, so a
        // test push for doc 123 shows the summary "test 123".
        sb.append("&title=").append(pushType);
        sb.append("&summary=").append("test" + " " + args[0]);

        // Added only for the million QA choice, on top of the normal parameters.
        if (TextUtils.equals(SPECIAL_MILLION_QA, specialPushType)) {
            sb.append("&push_type=").append(millionQaPushType);
        }

        // Each case appends rid from args[0] and then its optional extras. For example, a reply
        // push with args (r1, d1, c1) appends rid=r1&doc_id=d1&comment_id=c1, and an empty extra
        // is left out.
        switch (pushType) {
            case TOPIC_DOC_TYPE:
            case LIST_DOC_TYPE:
            case NORMAL_DOC_TYPE:
                sb.append("&rid=").append(args[0]);
                if (args.length > 1 && !TextUtils.isEmpty(args[1])) {
                    sb.append("&from_id=").append(args[1]);
                }
                break;
            case CHANNEL_TYPE:
                sb.append("&rid=").append(args[0]);
                if (args.length > 1 && !TextUtils.isEmpty(args[1])) {
                    sb.append("&channel_name=").append(args[1]);
                }
                break;
            case REPLY_TYPE:
                sb.append("&rid=").append(args[0]);
                if (args.length > 1 && !TextUtils.isEmpty(args[1])) {
                    sb.append("&doc_id=").append(args[1]);
                }
                if (args.length > 2 && !TextUtils.isEmpty(args[2])) {
                    sb.append("&comment_id=").append(args[2]);
                }
                break;
            case NEWS_LIVE_TYPE:
                sb.append("&rid=").append(args[0]);
                break;
            case TUWEN_LIVE_TYPE:
                sb.append("&rid=").append(args[0]);
                break;
        }
        // Logs the full URL, token included, for debugging.
        Log.d(TAG, "Request Url : " + sb);
        // Any response counts as success; the body is not parsed, only logged.
        StringRequest request = new StringRequest(Request.Method.GET, sb.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CustomizedToastUtil.showPrompt("Success", true);
                        Log.d(TAG, "Push send success: " + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error message may be null, which string concatenation simply prints.
                CustomizedToastUtil.showPrompt("Error", false);
                Log.d(TAG, "Push send error: " + error.getMessage());
            }
        });
        // The request queue is created on the first send and reused until destroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    /**
     * Reads inputs from the section that matches pushType, stops with a prompt if a required field
     * is empty, and calls composeRequest with the main id first.
     */
    private void submitInfo() {
        switch (pushType) {
            case NORMAL_DOC_TYPE:
            case TOPIC_DOC_TYPE:
            case LIST_DOC_TYPE:
                // The group_id field is optional and becomes from_id; only the doc id is required.
                String docId = ((TextView) docInfoView.findViewById(R.id.doc_id)).getText().toString();
                String docSource = ((TextView) docInfoView.findViewById(R.id.group_id)).getText().toString();
                if (TextUtils.isEmpty(docId)) {
                    CustomizedToastUtil.showPrompt("文章推送必须提供Doc Id", false);
                    return;
                }
                composeRequest(docId, docSource);
                break;
            case CHANNEL_TYPE:
                // The channel name is optional and becomes channel_name.
                String channelId = ((TextView) channelInfoView.findViewById(R.id.channel_id)).getText().toString();
                String channelName = ((TextView) channelInfoView.findViewById(R.id.channel_name)).getText().toString();
                if (TextUtils.isEmpty(channelId)) {
                    CustomizedToastUtil.showPrompt("频道推送必须提供Channel Id", false);
                    return;
                }
                composeRequest(channelId, channelName);
                break;
            case REPLY_TYPE:
                String parentDocId = ((TextView) commentInfoView.findViewById(R.id.doc_id)).getText().toString();
                String parentCommentId = ((TextView) commentInfoView.findViewById(R.id.comment_id)).getText().toString();
                String replyId = ((TextView) commentInfoView.findViewById(R.id.reply_id)).getText().toString();
                // All three reply fields are required here, even though composeRequest treats the
                // doc and comment ids as optional.
                if (TextUtils.isEmpty(parentDocId) || TextUtils.isEmpty(parentCommentId) || TextUtils.isEmpty(replyId)) {
                    CustomizedToastUtil.showPrompt("回复评论推送必须提供Comment Id, Reply Id, Doc Id", false);
                    return;
                }
                // The reply id goes first so it becomes rid, followed by the doc id and comment id
                // to match the doc_id and comment_id slots in composeRequest.
                composeRequest(replyId, parentDocId, parentCommentId);
                break;
            case NEWS_LIVE_TYPE:
                // Both live types read the same doc_id field from the shared live section and
                // differ only in the rstype sent.
                String newsLiveId = ((TextView) zhiboInfoView.findViewById(R.id.doc_id)).getText().toString();
                if (TextUtils.isEmpty(newsLiveId)) {
                    CustomizedToastUtil.showPrompt("文章推送必须提供Doc Id", false);
                    return;
                }
                composeRequest(newsLiveId);
                break;
            case TUWEN_LIVE_TYPE:
                String tuwenLiveId = ((TextView) zhiboInfoView.findViewById(R.id.doc_id)).getText().toString();
                if (TextUtils.isEmpty(tuwenLiveId)) {
                    CustomizedToastUtil.showPrompt("文章推送必须提供Doc Id", false);
                    return;
                }
                composeRequest(tuwenLiveId);
                break;
            // Any pushType outside the listed constants only shows a prompt and sends nothing.
            default:
                CustomizedToastUtil.showPrompt("请选择push类型", false);
                break;
        }
    }
}
