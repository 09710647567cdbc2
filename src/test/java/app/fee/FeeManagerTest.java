package app.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;

/**
 * The play request of an audio chapter whose grant (address and token) the asset cache holds is
 * answered from the cache, without asking the fee service, and the request ends.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeManagerTest {

    @Test
    public void aHeldGrantAnswersThePlayRequest() throws Exception {
        AlbumAssetBean asset = new AlbumAssetBean();
        asset.mAlbumId = 31;
        asset.mAudioId = 7;
        asset.mType = 26;
        asset.mUrl = "media/31/7.mp3";
        asset.mToken = "token-7";
        asset.mTokenType = "drm";
        DownloadManager2.getInstance().getCache(26).putAsset(asset);

        final List<PlaybackParams2> played = new ArrayList<>();
        ArrayList<Integer> chapters = new ArrayList<>();
        chapters.add(7);
        FeeManager.getInstance().requestFee(26, 31, chapters, "", PurchaseTask.TYPE_PLAY, false, 0,
                new ResultCallback<PlaybackParams2>() {
                    @Override
                    public void onActionSuccess(PlaybackParams2 result) {
                        played.add(result);
                    }

                    @Override
                    public void onActionFailed(PlaybackParams2 result) {
                    }

                    @Override
                    public void onActionCancel(PlaybackParams2 result) {
                    }
                });
        // the query runs in the background and answers on the main thread
        for (int i = 0; i < 100 && played.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, played.size());
        assertEquals("media/31/7.mp3", played.get(0).mediaUrl);
        assertEquals("token-7", played.get(0).token);
        assertFalse(FeeManager.getInstance().hasHandler(31));
    }
}
