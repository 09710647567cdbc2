package com.wellatro.news.ui.newslist.newstructure.common.domain.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.news.R;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.exception.FetchDataFailDueToCloseCommentException;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.transformer.CommentExceptionTransformer;
import com.wellatro.thor.domain.exception.BaseFetchDataFailException;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.NullDataException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;

/** The tips a news list shows when a refresh fails, by what made it fail. */
@RunWith(RobolectricTestRunner.class)
public class RefreshErrorTipsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private BaseFetchDataFailException failWith(Throwable error) {
        Throwable seen = Observable.error(error)
                .compose(new GenericRefreshExceptionTipsTransformer<Object>())
                .test()
                .errors().get(0);
        assertTrue(seen instanceof BaseFetchDataFailException);
        return (BaseFetchDataFailException) seen;
    }

    @Test
    public void eachFailureGetsItsOwnTips() {
        NetworkException offline = new NetworkException(3, null);
        BaseFetchDataFailException noNetwork = failWith(offline);
        assertEquals(context.getString(R.string.refresh_no_network), noNetwork.refreshTip());
        assertEquals(context.getString(R.string.page_no_network), noNetwork.contentTip());
        assertSame(offline, noNetwork.getCause());

        BaseFetchDataFailException unknownNetwork = failWith(new NetworkException(99, null));
        assertEquals(context.getString(R.string.refresh_other_error), unknownNetwork.refreshTip());

        BaseFetchDataFailException server = failWith(new ApiException(12));
        assertEquals(context.getString(R.string.refresh_server_error_code, 12), server.refreshTip());

        BaseFetchDataFailException other = failWith(new IllegalStateException());
        assertEquals(context.getString(R.string.refresh_other_error), other.refreshTip());
    }

    @Test
    public void emptyListKeepsItsExceptionAndIgnoredOnePassesUntouched() {
        NullDataException empty = new NullDataException("");
        assertSame(empty, failWith(empty));
        assertEquals(context.getString(R.string.refresh_empty_list), empty.refreshTip());
        assertEquals(context.getString(R.string.refresh_empty_list), empty.contentTip());

        IgnoreException ignored = new IgnoreException("");
        assertSame(ignored, failWith(ignored));
        assertEquals("", ignored.refreshTip());
    }

    @Test
    public void commentListClosedByTheServerFailsAsClosed() {
        Throwable closed = Observable.<CommentListResponse>error(new ApiException(168))
                .compose(new CommentExceptionTransformer()).test().errors().get(0);
        assertTrue(closed instanceof FetchDataFailDueToCloseCommentException);
    }
}
