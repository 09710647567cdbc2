package com.wellatro.cleanmvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.rxlifecycle.LifecycleEvent;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/** A use case bound to a screen's lifecycle ends its stream at the end event, as the list pages use it. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleBoundUseCaseTest {
    private final PublishSubject<RefreshResponse<String>> remote = PublishSubject.create();
    private final List<Object> received = new ArrayList<>();
    private ActivityController<FragmentActivity> screen;
    private RefreshUseCase<String, RefreshRequest, RefreshResponse<String>> useCase;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        IRefreshListRepository<String, RefreshRequest, RefreshResponse<String>> repository =
                new IRefreshListRepository<String, RefreshRequest, RefreshResponse<String>>() {
                    @Override
                    public Observable<RefreshResponse<String>> getItemList(RefreshRequest request) {
                        return remote;
                    }

                    @Override
                    public Observable<RefreshResponse<String>> fetchItemList(RefreshRequest request) {
                        return remote;
                    }

                    @Override
                    public Observable<RefreshResponse<String>> fetchNextPage(RefreshRequest request) {
                        return remote;
                    }
                };
        useCase = new RefreshUseCase<>(repository, Schedulers.trampoline(), Schedulers.trampoline());
        useCase.setLifecycleOwner(screen.get());
    }

    private DefaultDisposableObserver<RefreshResponse<String>> recorder() {
        return new DefaultDisposableObserver<RefreshResponse<String>>() {
            @Override
            public void onNext(RefreshResponse<String> response) {
                received.add(response.itemList);
            }

            @Override
            public void onError(Throwable e) {
                received.add(e.getClass().getSimpleName());
            }
        };
    }

    @Test
    public void streamLivesUntilDestroyByDefault() {
        useCase.execute(new RefreshRequest(), recorder());
        List<String> items = new ArrayList<>();
        items.add("a");
        remote.onNext(new RefreshResponse<>(items, false));
        screen.pause().stop();
        assertEquals(1, received.size());
        screen.destroy();
        assertEquals(DisposeDueToReachEndLifecycleEventException.class.getSimpleName(), received.get(1));
        assertTrue(!remote.hasObservers());
    }

    @Test
    public void specifiedEndEventEndsTheStreamEarlier() {
        useCase.specifyEndLifecycleEvent(LifecycleEvent.PAUSE);
        useCase.execute(new RefreshRequest(), recorder());
        screen.pause();
        assertEquals("[" + DisposeDueToReachEndLifecycleEventException.class.getSimpleName() + "]", received.toString());
    }

    @Test
    public void disposeCancelsRunningAndLaterExecutions() {
        useCase.execute(new RefreshRequest(), recorder());
        useCase.dispose();
        assertTrue(useCase.isDisposed());
        useCase.execute(new RefreshRequest(), recorder());
        remote.onNext(new RefreshResponse<>(new ArrayList<String>(), false));
        assertTrue(received.isEmpty());
        assertTrue(!remote.hasObservers());
    }
}
