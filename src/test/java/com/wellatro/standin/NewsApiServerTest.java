package com.wellatro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaAlbumListBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.NetworkLifecycleModule;
import com.wellatro.network.RetrofitCreator;
import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.retry.DefaultFailedIpAddressRepository;
import com.wellatro.network.exception.ApiErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.ResponseErrorMessageName;
import com.wellatro.network.intercepter.GzipInterceptor;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The news API stand-in, reached through the app's own Retrofit layer (RetrofitCreator, DocApi,
 * ApiDispatcher) at the base the app takes from wellatro.api.server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsApiServerTest {
    private NewsApiServer server;
    private DocApi docApi;

    @Before
    public void setUp() throws Exception {
        server = NewsApiServer.start(0);
        if (NetworkLifecycleModule.instance == null) {
            new NetworkLifecycleModule(server.baseUrl(),
                    Collections.<NormalInterceptor>singleton(new GzipInterceptor()),
                    Collections.<NetworkInterceptor>emptySet(),
                    Collections.<IApiErrorHandlerFactory>emptySet(),
                    new DefaultFailedIpAddressRepository(),
                    new RequestStatusMonitor() {
                        @Override
                        public void onRequestSend(String apiName) {
                        }

                        @Override
                        public void onRequestFail(String apiName, Throwable throwable, int retryRound) {
                        }
                    },
                    new ApiErrorCodeMessageMap() {
                        @Override
                        public String getMessage(int statusCode) {
                            return "";
                        }
                    },
                    new ResponseErrorMessageName("code", "reason", "status"),
                    new NetworkErrorCodeMessageMap() {
                    });
        }
        docApi = RetrofitCreator.createRetrofit(server.baseUrl()).create(DocApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void articleComesFromTheDataSetAndLikesAreCounted() throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("docid", "d101");
        JSONObject content = docApi.getNewsContent(query)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlers(0, 0)).blockingFirst();
        JSONObject doc = content.getJSONArray("documents").getJSONObject(0);
        assertEquals("City opens its new riverside park", doc.getString("title"));
        assertTrue(doc.getString("content").contains("riverside park"));
        assertTrue(doc.getString("image").startsWith(server.baseUrl()));

        LikeDocBean first = docApi.likeDoc(query).compose(ApiDispatcher.<LikeDocBean>applyErrorHandlers(0, 0)).blockingFirst();
        LikeDocBean second = docApi.likeDoc(query).compose(ApiDispatcher.<LikeDocBean>applyErrorHandlers(0, 0)).blockingFirst();
        assertEquals(1, first.like);
        assertEquals(2, second.like);
        assertEquals("d101", second.docid);
    }

    @Test
    public void audioChannelListsCategoriesAlbumsAndAPageOfTracks() throws Exception {
        XimaApi xima = RetrofitCreator.createRetrofit(server.baseUrl()).create(XimaApi.class);
        JSONObject categories = xima.getAudioCategory().compose(ApiDispatcher.<JSONObject>applyErrorHandlers(0, 0)).blockingFirst();
        JSONObject stories = categories.getJSONArray("result").getJSONObject(0);
        assertEquals("Stories", stories.getString("category_name"));
        // Its albums' covers, three as the all-categories page shows (its first again).
        assertEquals(3, stories.getJSONArray("album_covers").length());

        XimaAlbumListBean list = xima.getAlbumList("/metadata/albums", "category_id=2&calc_dimension=1&contains_paid=true")
                .compose(ApiDispatcher.<XimaAlbumListBean>applyErrorHandlers(0, 0)).blockingFirst();
        assertEquals(1, list.getResult().getAlbums().size());
        assertEquals("Small Science", list.getResult().getAlbums().get(0).getTitle());

        Map<String, String> query = new HashMap<>();
        query.put("docid", "a501");
        query.put("start", "1");
        query.put("count", "50");
        AlbumBean album = xima.getAlbumDetail(query).compose(ApiDispatcher.<XimaDetailBean>applyErrorHandlers(0, 0))
                .blockingFirst().getAlbumBean();
        assertEquals(3, album.getInclude_track_count());
        assertEquals(2, album.getTracks().size());
        assertEquals("The Lost Kite", album.getTracks().get(0).getTrack_title());
        assertEquals(501, album.getTracks().get(0).getSubordinated_album().getId());
    }
}
