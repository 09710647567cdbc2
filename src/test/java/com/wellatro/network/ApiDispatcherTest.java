package com.wellatro.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.xima.XimaApi;
import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;
import com.wellatro.network.error.RequestStatusMonitor;
import com.wellatro.network.error.handler.IApiErrorHandler;
import com.wellatro.network.error.handler.IApiErrorHandlerFactory;
import com.wellatro.network.error.handler.SaveFailRequestErrorHandlerFactory;
import com.wellatro.network.error.retry.DefaultFailedIpAddressRepository;
import com.wellatro.network.error.retry.FileRequestSaveAndRetryManager;
import com.wellatro.network.exception.ApiErrorCodeMessageMap;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkErrorCodeMessageMap;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.exception.ResponseErrorMessageName;
import com.wellatro.network.intercepter.GzipInterceptor;
import com.wellatro.network.intercepter.NetworkInterceptor;
import com.wellatro.network.intercepter.NormalInterceptor;
import com.wellatro.standin.StandInGuest;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import android.support.v4.app.FragmentActivity;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import static org.robolectric.Shadows.shadowOf;

/**
 * API calls as the screens make them (ApiGenerator + ApiDispatcher) against a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiDispatcherTest {

    interface TestApi {
        @GET("ok")
        Observable<JSONObject> ok();

        @GET("fail")
        @Headers("ApiName:test/fail")
        Observable<JSONObject> apiError();

        @GET("broken")
        @Headers("ApiName:test/broken")
        Observable<JSONObject> broken();

        @POST("echo")
        Observable<String> echo(@Body String body);

        @POST("echo")
        @Headers("DisableGzip:true")
        Observable<String> echoPlain(@Body String body);
    }

    private static HttpServer server;
    private static final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private static final List<String> requestHeaders = new CopyOnWriteArrayList<>();
    private static final List<Throwable> handledErrors = new CopyOnWriteArrayList<>();
    private static final List<Integer> failedRounds = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // An earlier test's Retrofit and client (its module's server and interceptors) would take these requests
        StandInGuest.reset();
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    String path = exchange.getRequestURI().getPath();
                    hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
                    requestHeaders.add(path + " ApiName=" + exchange.getRequestHeaders().getFirst("ApiName")
                            + " DisableGzip=" + exchange.getRequestHeaders().getFirst("DisableGzip"));
                    int status = 200;
                    String body;
                    if (path.endsWith("/ok")) {
                        body = "{\"code\":0,\"status\":\"success\",\"value\":42}";
                    } else if (path.endsWith("/fail")) {
                        body = "{\"code\":33,\"status\":\"failed\",\"reason\":\"server reason\"}";
                    } else if (path.endsWith("/mall/product-detail")) {
                        body = "{\"code\":0,\"status\":\"success\",\"result\":{\"id\":11,\"docid\":\"d11\","
                                + "\"title\":\"Album\",\"play_times\":12000,\"price_type_info\":[{\"price_type\":1,"
                                + "\"price\":\"9.9\",\"discounted_price\":\"5.0\"}],\"tracks\":[{\"id\":3,"
                                + "\"track_title\":\"ep1\",\"duration\":60,\"order_num\":2,\"subordinated_album\":{\"id\":11}}]}}";
                    } else if (path.endsWith("/interact/dislike-news")) {
                        body = "{\"code\":40,\"status\":\"failed\",\"reason\":\"not allowed\"}";
                    } else if (path.endsWith("/echo")) {
                        InputStream in = exchange.getRequestBody();
                        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                            in = new GZIPInputStream(in);
                            body = "gzip:" + read(in);
                        } else {
                            body = "plain:" + read(in);
                        }
                    } else {
                        status = 500;
                        body = "down";
                    }
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(status, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                }
            });
            server.start();
        }
        // The app's start builds its own module; each test puts this one in its place.
        new NetworkLifecycleModule("http://127.0.0.1:" + server.getAddress().getPort() + "/Website/",
                Collections.<NormalInterceptor>singleton(new GzipInterceptor()),
                Collections.<NetworkInterceptor>emptySet(),
                Collections.<IApiErrorHandlerFactory>singleton(new IApiErrorHandlerFactory() {
                    @Override
                    public IApiErrorHandler createErrorHandler() {
                        return new IApiErrorHandler() {
                            @Override
                            public void accept(Throwable throwable) {
                                handledErrors.add(throwable);
                            }
                        };
                    }
                }),
                new DefaultFailedIpAddressRepository(),
                new RequestStatusMonitor() {
                    @Override
                    public void onRequestSend(String apiName) {
                    }

                    @Override
                    public void onRequestFail(String apiName, Throwable throwable, int retryRound) {
                        failedRounds.add(retryRound);
                    }
                },
                new ApiErrorCodeMessageMap() {
                    @Override
                    public String getMessage(int statusCode) {
                        return statusCode == 33 ? "mapped message" : "";
                    }
                },
                new ResponseErrorMessageName("code", "reason", "status"),
                new NetworkErrorCodeMessageMap() {
                });
        hits.clear();
        requestHeaders.clear();
        handledErrors.clear();
        failedRounds.clear();
    }

    @After
    public void dropTheClient() {
        // Later tests build theirs for the app's own module
        StandInGuest.reset();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int hitsOf(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    @Test
    public void requestGoesToTheConfiguredServerAndResultComesBackOnTheMainThread() {
        final AtomicReference<JSONObject> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        ApiGenerator.createApi(TestApi.class).ok()
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(null))
                .subscribe(json -> {
                    result.set(json);
                    thread.set(Thread.currentThread());
                });
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(42, result.get().optInt("value"));
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // AddApiNameInterceptor names a request without ApiName after its path.
        assertEquals("/Website/ok ApiName=/Website/ok DisableGzip=null", requestHeaders.get(0));
    }

    @Test
    public void apiErrorIsMappedHandledAndNotRetried() {
        try {
            ApiGenerator.createApi(TestApi.class).apiError()
                    .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                    .blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals(33, e.errorCode);
            assertEquals("mapped message", e.getMessage());
            assertEquals("test/fail", e.apiName);
            assertSame(e, handledErrors.get(0));
        }
        assertEquals(1, hitsOf("/Website/fail"));
    }

    @Test
    public void httpErrorIsRetriedThenPassedOnAsNetworkException() {
        try {
            ApiGenerator.createApi(TestApi.class).broken()
                    .compose(ApiDispatcher.<JSONObject>applyErrorHandlers(2, 0))
                    .blockingFirst();
            fail();
        } catch (RuntimeException e) {
            NetworkException cause = (NetworkException) e.getCause();
            assertEquals(NetworkErrorCodeMessageMap.NETWORK_TRANSMISSION_ERROR, cause.errorCode);
            assertEquals(500, cause.httpCode);
            assertEquals("test/broken", cause.apiName);
            assertEquals(1, handledErrors.size());
        }
        // The first try and two retries; the monitor hears each failure with the rounds so far.
        assertEquals(3, hitsOf("/Website/broken"));
        assertEquals(java.util.Arrays.asList(0, 1, 2), failedRounds);
    }

    @Test
    public void beanAnswersAreParsedAndFailingBeansBecomeApiErrors() {
        XimaApi api = ApiGenerator.createApi(XimaApi.class);
        XimaDetailBean detail = api.getAlbumDetail(QueryMap.newInstance().putSafety("docid", "d11"))
                .compose(ApiDispatcher.<XimaDetailBean>applyErrorHandlersWithDefaultRetry()).blockingFirst();
        AlbumBean album = detail.getAlbumBean();
        assertEquals(11, album.getId());
        assertEquals(12000, album.getPlay_times());
        assertEquals("5.0", album.getPrice_type_info().get(0).getDiscounted_price());
        AlbumBean.Tracks track = album.getTracks().get(0);
        assertEquals("ep1", track.getTrack_title());
        assertEquals(11, track.getSubordinated_album().getId());

        try {
            api.dislikeNews(QueryMap.newInstance().putSafety("docids", "d11"))
                    .compose(ApiDispatcher.<DislikeNewsBean>applyErrorHandlersWithDefaultRetry()).blockingFirst();
            fail();
        } catch (ApiException e) {
            assertEquals(40, e.errorCode);
            assertEquals("not allowed", e.getMessage());
            assertEquals("interact/dislike-news", e.apiName);
        }
    }

    @Test
    public void requestBodiesAreGzippedUnlessDisabled() {
        TestApi api = ApiGenerator.createApi(TestApi.class);
        assertEquals("gzip:hello", api.echo("hello")
                .compose(ApiDispatcher.<String>applyErrorHandlersWithDefaultRetry()).blockingFirst());
        assertEquals("plain:hello", api.echoPlain("hello")
                .compose(ApiDispatcher.<String>applyErrorHandlersWithDefaultRetry()).blockingFirst());
        // The DisableGzip flag is for the app only and never reaches the server.
        assertTrue(requestHeaders.get(1).endsWith("DisableGzip=null"));
    }

    @Test
    public void lifeCycleOwnerEndsTheStreamWhenTheActivityIsDestroyed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create().resume();
        PublishSubject<String> source = PublishSubject.create();
        TestObserver<String> observer = source
                .compose(ApiDispatcher.<String, Object>applyLifeCycleOwner(controller.get())).test();
        source.onNext("before");
        controller.pause().stop().destroy();
        source.onNext("after");
        observer.assertValues("before");
        assertTrue(!source.hasObservers());
    }

    @Test
    public void failedWhitelistedRequestIsSavedToFileAndSentAgainOnRetry() throws Exception {
        final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "retry-test");
        dir.mkdirs();
        final List<String> whiteList = new ArrayList<>();
        whiteList.add("test/broken");
        FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig config =
                new FileRequestSaveAndRetryManager.FileRequestSaveAndRetryConfig() {
                    @Override
                    public int getMaxRetryCount() {
                        return 1;
                    }

                    @Override
                    public List<String> getRetryRequestWhiteList() {
                        return whiteList;
                    }

                    @Override
                    public List<String> getUniqueRetryRequestWhiteList() {
                        return null;
                    }

                    @Override
                    public String getFileDir() {
                        return dir.getPath();
                    }
                };
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The manager is one a process: one the app's start (or an earlier test) made keeps its own config.
        ReflectionHelpers.setStaticField(FileRequestSaveAndRetryManager.class, "mInstance", null);
        SaveFailRequestErrorHandlerFactory saveFactory = new SaveFailRequestErrorHandlerFactory(config, executor);
        NetworkLifecycleModule.instance.apiErrorHandlers.add(saveFactory);
        try {
            ApiGenerator.createApi(TestApi.class).broken()
                    .compose(ApiDispatcher.<JSONObject>applyErrorHandlers(0, 0))
                    .blockingFirst();
            fail();
        } catch (RuntimeException expected) {
        } finally {
            NetworkLifecycleModule.instance.apiErrorHandlers.remove(saveFactory);
        }
        executor.submit(() -> { }).get();
        File[] saved = new File(dir, "retryRequest").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("test_broken_"));

        // Each retry pass sends the saved request again; past the max count it is dropped.
        FileRequestSaveAndRetryManager manager = FileRequestSaveAndRetryManager.getInstance(config, executor);
        manager.retry();
        manager.retry();
        assertEquals(3, hitsOf("/Website/broken"));
        manager.retry();
        assertEquals(3, hitsOf("/Website/broken"));
        assertEquals(0, new File(dir, "retryRequest").listFiles().length);
        executor.shutdown();
    }
}
