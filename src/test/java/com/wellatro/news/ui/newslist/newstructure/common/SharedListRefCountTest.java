package com.wellatro.news.ui.newslist.newstructure.common;

import static org.junit.Assert.assertEquals;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.ReferenceCounterImpl;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * A card list held by several screens at once (a channel and its copy in another tab): each screen
 * that opens counts itself in, and a change to the list is handed to each of them once.
 */
public class SharedListRefCountTest {

    /** A repository as the card repositories set it up: with its own counter. */
    private static class SharedList extends BaseRepository {
        SharedList() {
            mReferenceCount = new ReferenceCounterImpl();
        }

        void changed() {
            updateConsumedCount();
        }

        List<Boolean> asked(int times) {
            List<Boolean> answers = new ArrayList<>();
            for (int i = 0; i < times; i++) {
                answers.add(isListUpdated());
            }
            return answers;
        }
    }

    @Test
    public void eachOpenScreenSeesAChangeOnce() {
        SharedList list = new SharedList();
        IncreaseRefCountUseCase open = new IncreaseRefCountUseCase(list, Schedulers.trampoline(), Schedulers.trampoline());
        DecreaseRefCountUseCase close = new DecreaseRefCountUseCase(list, Schedulers.trampoline(), Schedulers.trampoline());

        assertEquals("[false]", list.asked(1).toString());
        open.execute(null);
        open.execute(null);
        list.changed();
        assertEquals("[true, true, false]", list.asked(3).toString());

        close.execute(null);
        list.changed();
        assertEquals("[true, false]", list.asked(2).toString());
    }

    @Test
    public void screenOpeningWhileAChangeIsPendingAlsoGetsIt() {
        SharedList list = new SharedList();
        IncreaseRefCountUseCase open = new IncreaseRefCountUseCase(list, Schedulers.trampoline(), Schedulers.trampoline());
        open.execute(null);
        list.changed();
        open.execute(null);

        assertEquals("[true, true, false]", list.asked(3).toString());
    }
}
