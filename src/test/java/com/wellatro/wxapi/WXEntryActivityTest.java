package com.wellatro.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.wellatro.news.ui.share2.business.DefaultShareListener;
import com.wellatro.news.ui.share2.business.OnWebShareListener;
import com.wellatro.share2.YdSocialMedia;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat hands a share's request and then its answer to the entry screen (the SDK calls onReq and
 * onResp); the web page that asked for the share hears how it went, on the scene it was shared to.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final List<String> heard = new ArrayList<>();

    @After
    public void clearListener() {
        DefaultShareListener.webShareListener = null;
    }

    @Test
    public void shareAnswersReachTheWebPageWithTheirScene() {
        DefaultShareListener.webShareListener = new OnWebShareListener() {
            @Override
            public void onSuccess(YdSocialMedia media) {
                heard.add("success " + media);
            }

            @Override
            public void onFail(YdSocialMedia media) {
                heard.add("fail " + media);
            }

            @Override
            public void onCancel(YdSocialMedia media) {
                heard.add("cancel " + media);
            }
        };
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Without a tacit window to show the screen closes at once.
        assertTrue(entry.isFinishing());

        SendMessageToWX.Req toTimeline = new SendMessageToWX.Req();
        toTimeline.scene = SendMessageToWX.Req.WXSceneTimeline;
        entry.onReq(toTimeline);
        entry.onResp(answer(BaseResp.ErrCode.ERR_OK));
        entry.onResp(answer(BaseResp.ErrCode.ERR_USER_CANCEL));
        entry.onResp(answer(BaseResp.ErrCode.ERR_SENT_FAILED));

        assertEquals("[success " + YdSocialMedia.PENGYOUQUAN + ", cancel " + YdSocialMedia.PENGYOUQUAN
                + ", fail " + YdSocialMedia.PENGYOUQUAN + "]", heard.toString());
    }

    @Test
    public void messageShownFromWeChatWithoutALinkClosesTheScreen() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ShowMessageFromWX.Req shown = new ShowMessageFromWX.Req();
        shown.message = new WXMediaMessage();
        shown.message.title = "Harbour lights festival opens";
        entry.onReq(shown);

        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    private static SendMessageToWX.Resp answer(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }
}
