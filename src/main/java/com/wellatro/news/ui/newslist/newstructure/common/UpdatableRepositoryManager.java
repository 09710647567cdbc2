/*
 * Tracks updatable card-list repositories in a process-wide stack keyed by an Integer hash code,
 * with the most recently pushed on top. Pushing an existing key moves it to the top instead of
 * adding a duplicate, so each key appears once. Peeks read from the top, and popping removes by
 * key from anywhere in the stack. When nothing is stacked, peekRepository returns a shared empty
 * repository instead of null.
 */
package com.wellatro.news.ui.newslist.newstructure.common;

import com.wellatro.news.ui.newslist.newstructure.common.data.EmptyUpdatableListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;

import java.util.Stack;

/**
 * 存储有更新能力的Repository
 */
public class UpdatableRepositoryManager {

    private static volatile UpdatableRepositoryManager mInstance;
    private final Stack<UpdatableRepositoryData> stack;
    private final IUpdatableCardListRepository emptyObj;
    public static int DEFAULT_TOP_N = 2;

    private UpdatableRepositoryManager() {
        stack = new Stack<>();
        emptyObj = new EmptyUpdatableListRepository();
    }

    public static UpdatableRepositoryManager getInstance() {
        if (mInstance == null) {
            synchronized (UpdatableRepositoryManager.class) {
                if (mInstance == null) {
                    mInstance = new UpdatableRepositoryManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 将当前的Repository放到栈中
     *
     * @param hashCode   使用的Hashcode,用于后续定位用
     */
    public void pushRepository(Integer hashCode, IUpdatableCardListRepository repository) {
        // An existing entry for the key keeps its original repository when moved to the top; the
        // repository passed in is stored only for a new key.
        UpdatableRepositoryData data = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            UpdatableRepositoryData dt = stack.elementAt(i);
            if (dt.useCaseHashCode.equals(hashCode)) {
                data = dt;
                stack.remove(dt);
                break;
            }
        }
        if (data == null) {
            data = new UpdatableRepositoryData(hashCode, repository);
        }
        stack.push(data);
    }

    /**
     * 栈为空时返回一个空的repository
     */
    public IUpdatableCardListRepository peekRepository() {
        return !stack.isEmpty() ? stack.peek().repository : emptyObj;
    }


    /**
     * Returns up to topN repositories, newest first. With A, B, C pushed in that order, topN 2
     * gives [C, B], and topN 5 is clamped to 3, giving [C, B, A]. Zero, a negative count or an
     * empty stack gives an empty array.
     */
    public IUpdatableCardListRepository[] peekTopNRepository(int topN) {
        if (topN <= 0 || stack.isEmpty()) {
            return new IUpdatableCardListRepository[0];
        }

        int size = stack.size();
        if (topN > size) {
            topN = size;
        }

        IUpdatableCardListRepository[] repository = new IUpdatableCardListRepository[topN];
        int index = 0;
        for (int i = size - 1; i >= size - topN; i--) {
            repository[index] = stack.elementAt(i).repository;
            index++;
        }

        return repository;
    }

    /**
     * 将数据从栈中移除
     */
    public void popRepository(Integer hashCode) {
        // Searches from the top; an unknown key leaves the stack unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            UpdatableRepositoryData data = stack.elementAt(i);
            if (data.useCaseHashCode.equals(hashCode)) {
                stack.remove(data);
                break;
            }
        }
    }

    private class UpdatableRepositoryData {

        Integer useCaseHashCode;
        IUpdatableCardListRepository repository;

        UpdatableRepositoryData(Integer useCaseHashCode, IUpdatableCardListRepository repository) {

            this.useCaseHashCode = useCaseHashCode;
            this.repository = repository;
        }
    }

}
