package com.wellatro.refreshcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.refreshcomponent.base.BaseRefreshFragment;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.FetchDataFailException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** A list page built on BaseRefreshFragment: first load, pull to refresh, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class RefreshPageTest {

    /** Answers each fetch with the next queued response, or error. */
    static class QueuedRepository implements IRefreshListRepository<String, RefreshRequest, RefreshResponse<String>> {
        final LinkedList<Object> answers = new LinkedList<>();

        @SuppressWarnings("unchecked")
        private Observable<RefreshResponse<String>> next() {
            Object answer = answers.poll();
            return answer instanceof Throwable ? Observable.<RefreshResponse<String>>error((Throwable) answer)
                    : Observable.just((RefreshResponse<String>) answer);
        }

        @Override public Observable<RefreshResponse<String>> getItemList(RefreshRequest request) { return next(); }
        @Override public Observable<RefreshResponse<String>> fetchItemList(RefreshRequest request) { return next(); }
        @Override public Observable<RefreshResponse<String>> fetchNextPage(RefreshRequest request) { return next(); }
    }

    public static class ItemsFragment extends BaseRefreshFragment<String> implements IRefreshPagePresenter<String> {
        static QueuedRepository repository;
        RefreshPresenter<String, RefreshRequest, RefreshResponse<String>> refreshPresenter;
        ListView list;
        final List<String> shown = new ArrayList<>();

        @Override public IRefreshPagePresenter<String> createRefreshPagePresenter() {
            refreshPresenter = new RefreshPresenter<>(null,
                    new RefreshUseCase<>(repository, Schedulers.trampoline(), Schedulers.trampoline()), null, null, null);
            refreshPresenter.setOnReadyToFetchDataListener(new RefreshPresenter.OnReadyToFetchDataListener() {
                @Override public void onRefresh() { refreshPresenter.refreshWithoutPullAnimation(new RefreshRequest()); }
                @Override public void onLoadMore() { }
            });
            return this;
        }

        @Override public IRefreshList createRefreshList() {
            list = new ListView(getContext());
            return new IRefreshList() {
                @Override public void disableOverScroll() { list.setOverScrollMode(View.OVER_SCROLL_NEVER); }
                @Override public void scrollToTop() { list.setSelection(0); }
                @Override public View getView() { return list; }
            };
        }

        @Override public IRefreshAdapter<String> createRefreshAdapter() {
            final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown);
            list.setAdapter(adapter);
            return new IRefreshAdapter<String>() {
                @Override public void resetList(List<String> items, boolean isRefresh) {
                    shown.clear();
                    shown.addAll(items);
                    adapter.notifyDataSetChanged();
                }
                @Override public boolean isEmpty() { return shown.isEmpty(); }
            };
        }

        @Override public boolean allowLoadMore() { return false; }
        @Override protected void onEmptyViewClick() { }
        @Override public void initialize() { refreshPresenter.refreshWithLoadingAnimation(new RefreshRequest()); }
        @Override public void updateData() { }
        @Override public void clickRefresh() { refreshPresenter.triggerPullAnimationToRefresh(); }
        @Override public void bindRefreshViewToPresenter(RefreshView<String> view) { refreshPresenter.setView(view); }
        @Override public void create() { }
        @Override public void resume() { }
        @Override public void pause() { }
        @Override public void destroy() { }
        @Override public LifecycleOwner getLifecycleOwner() { return this; }
    }

    /** Makes a presenter for each view, as the pages that inject theirs in onCreateView do. */
    public static class PresenterPerViewFragment extends ItemsFragment {
        final List<String> events = new ArrayList<>();
        int made;

        @Override public IRefreshPagePresenter<String> createRefreshPagePresenter() {
            super.createRefreshPagePresenter();
            final String name = "p" + ++made + " ";
            events.add(name + "made");
            final ItemsFragment page = this;
            return new IRefreshPagePresenter<String>() {
                @Override public void initialize() { page.initialize(); }
                @Override public void updateData() { }
                @Override public void clickRefresh() { page.clickRefresh(); }
                @Override public void bindRefreshViewToPresenter(RefreshView<String> view) { page.bindRefreshViewToPresenter(view); }
                @Override public void create() { }
                @Override public void resume() { events.add(name + "resume"); }
                @Override public void pause() { }
                @Override public void destroy() { events.add(name + "destroy"); }
                @Override public LifecycleOwner getLifecycleOwner() { return page; }
            };
        }
    }

    private ItemsFragment open(QueuedRepository repository) {
        return open(repository, new ItemsFragment());
    }

    private <F extends ItemsFragment> F open(QueuedRepository repository, F fragment) {
        ItemsFragment.repository = repository;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void firstLoadThenPullToRefreshReplacesTheList() {
        QueuedRepository repository = new QueuedRepository();
        repository.answers.add(new RefreshResponse<>(Arrays.asList("a", "b"), false));
        repository.answers.add(new RefreshResponse<>(Arrays.asList("c"), false));
        ItemsFragment page = open(repository);
        assertEquals("[a, b]", page.shown.toString());

        final List<RefreshState> states = new ArrayList<>();
        page.refreshPresenter.addOnRefreshStateChangeListener(new RefreshPresenter.OnRefreshStateChangeListener() {
            @Override public void onStateChanged(RefreshState from, RefreshState to) { states.add(to); }
        });
        page.clickRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[c]", page.shown.toString());
        assertTrue(states.toString(), states.contains(RefreshState.REFRESHING));
        assertEquals(RefreshState.NONE, states.get(states.size() - 1));
    }

    @Test
    public void failedFirstLoadShowsTheEmptyViewWithTheTip() {
        QueuedRepository repository = new QueuedRepository();
        repository.answers.add(new FetchDataFailException("\u5237\u65b0\u5931\u8d25", "network down", null));
        ItemsFragment page = open(repository);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.shown.isEmpty());
        TextView tip = page.getView().findViewById(R.id.empty_tip);
        assertEquals("network down", tip.getText().toString());
        assertEquals(View.VISIBLE, ((View) tip.getParent()).getVisibility());
    }

    @Test
    public void aRecreatedViewReleasesTheOldPresenterAndClosingReleasesTheNew() {
        QueuedRepository repository = new QueuedRepository();
        repository.answers.add(new RefreshResponse<>(Arrays.asList("a"), false));
        repository.answers.add(new RefreshResponse<>(Arrays.asList("b"), false));
        PresenterPerViewFragment page = open(repository, new PresenterPerViewFragment());
        FragmentManager fragments = page.getFragmentManager();
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[b]", page.shown.toString());
        fragments.beginTransaction().remove(page).commitNow();
        assertEquals("[p1 made, p1 resume, p2 made, p1 destroy, p2 resume, p2 destroy]", page.events.toString());
    }
}
