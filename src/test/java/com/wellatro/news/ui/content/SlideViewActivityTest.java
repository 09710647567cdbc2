package com.wellatro.news.ui.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.glide.base.RequestImageInfo;
import com.wellatro.news.glide.cache.FileCacheUtil;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.EmptyUpdatableListRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The picture viewer, opened as a joke card with pictures opens it at the tapped picture: it pages
 * through the card's pictures. Opened with a single picture's url, it shows that picture; opened
 * from a channel's picture card, it pages through the channel's pictures from the tapped one.
 */
@RunWith(RobolectricTestRunner.class)
public class SlideViewActivityTest {

    @Test
    public void viewerPagesThroughTheCardsPicturesFromTheTappedOne() {
        JokeCard card = new JokeCard();
        card.id = "j1";
        card.imageUrls = new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // the multi-picture joke card's tap on its second picture (total 0: the card's own count)
        SlideViewActivity.launchActivity(list, card.imageUrls.get(1), card, 1, new ImageView(list), 0, 17);
        SlideViewActivity viewer = Robolectric.buildActivity(SlideViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ViewPager pager = viewer.findViewById(R.id.pager1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aPictureOpenedByItsUrlShowsThatPicture() throws Exception {
        PictureCard card = new PictureCard();
        card.id = "b1";
        card.image = "http://127.0.0.1:1/b1.png";
        // the picture is in the image cache, as the list's card has loaded it
        File cached = new File(FileCacheUtil.generateCacheImageFilePath(RequestImageInfo.newBuilder()
                .requestUrl(card.image).imageSize(0).customizedImageSize(null).build()));
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // the beauty card's tap: one url, no total
        SlideViewActivity.launchActivity(list, card.image, card, 0, -1);
        SlideViewActivity viewer = Robolectric.buildActivity(SlideViewActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ViewPager pager = viewer.findViewById(R.id.pager1);
        assertEquals(cached.getAbsolutePath(), ((SampleSlideViewItem) pager.getChildAt(0)).getFilePath());
    }

    @Test
    public void channelPicturesOpenAtTheTappedOne() throws Exception {
        final List<Card> cards = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            PictureCard card = new PictureCard();
            card.id = "p" + i;
            card.image = "http://127.0.0.1:1/p" + i + ".png";
            cards.add(card);
        }
        UpdatableRepositoryManager.getInstance().pushRepository(93, new ChannelPictures(cards));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // a picture card's tap on the channel's third card
        SlideViewActivity.launchActivity(list, RefreshData.fromTestData(), 2);
        SlideViewActivity viewer = Robolectric.buildActivity(SlideViewActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager1);
        for (int i = 0; i < 100 && pager.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        UpdatableRepositoryManager.getInstance().popRepository(93);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/4", ((TextView) viewer.findViewById(R.id.indexIndicator)).getText().toString());
    }

    /** The channel's list as its repository gives it. */
    private static class ChannelPictures extends EmptyUpdatableListRepository
            implements IRefreshListRepository<Card, NormalChannelRequest, ChannelResponse> {
        private final List<Card> cards;

        ChannelPictures(List<Card> cards) {
            this.cards = cards;
        }

        @Override
        public Observable<ChannelResponse> fetchItemList(NormalChannelRequest request) {
            return Observable.just(ChannelResponse.newBuilder().newsList(cards).build());
        }

        @Override
        public Observable<ChannelResponse> getItemList(NormalChannelRequest request) {
            return fetchItemList(request);
        }

        @Override
        public Observable<ChannelResponse> fetchNextPage(NormalChannelRequest request) {
            return Observable.empty();
        }
    }
}
