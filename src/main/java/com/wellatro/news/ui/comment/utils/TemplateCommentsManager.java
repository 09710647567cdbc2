/*
 * Keeps a process-wide cache of preset comment texts fetched from the comment API and hands out
 * one of them at random. requestTemplateCommentList fetches the list, parses the "expressions"
 * array into TemplateComment objects and refills the shared cache. getTemplateComment reads the
 * cache through getTemplateCommentList. While the cache is empty, that method starts a fetch and
 * answers from a one-entry built-in list in the meantime. The fetch is asynchronous, so the first
 * calls usually see only the built-in entry and later calls see the fetched list.
 */
package com.wellatro.news.ui.comment.utils;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.comment.CommentApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.TemplateComment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateCommentsManager {

    public interface TemplateCommentsUpdateListener {
        void templateCommentsUpdate(List<TemplateComment> templateCommentList);
    }

    /**
     * Filled by the latest response; null until the first one arrives, then cleared and refilled
     * in place rather than replaced.
     */
    private List<TemplateComment> templateCommentList;
    /**
     * Built lazily with a single entry and served whenever the cache is null or empty.
     */
    private List<TemplateComment> localTemplateCommentList;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TemplateCommentsManager instance = null;

    private TemplateCommentsManager() {
        // Do nothing
    }

    public static TemplateCommentsManager getInstance() {
        if (instance == null) {
            synchronized (TemplateCommentsManager.class) {
                if (instance == null) {
                    instance = new TemplateCommentsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Request template comments
     */
    public void requestTemplateCommentList(final TemplateCommentsUpdateListener updateListener) {
        // Subscribing starts the request; parseTemplateCommentList runs in map, so onNext receives
        // the parsed list.
        ApiGenerator.createApi(CommentApi.class)
                .getTemplateComments("template")
                .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(null))
                .map(jsonObject -> parseTemplateCommentList(jsonObject)
                ).subscribe(new Observer<List<TemplateComment>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TemplateComment> templateComments) {
                // An empty response leaves the cache empty, so getTemplateCommentList falls back
                // to the built-in list and fetches again.
                if (templateCommentList == null) {
                    templateCommentList = new ArrayList<>();
                }
                templateCommentList.clear();
                templateCommentList.addAll(templateComments);
                if (updateListener != null) {
                    updateListener.templateCommentsUpdate(templateComments);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns null when the object or its "expressions" array is missing; otherwise one
     * TemplateComment per element in array order, so an empty array gives an empty list.
     */
    private List<TemplateComment> parseTemplateCommentList(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.optJSONArray("expressions") == null) {
            return null;
        }
        List<TemplateComment> templateCommentArrayList = new ArrayList<>();
        final JSONArray jsonArray = jsonObject.optJSONArray("expressions");
        for (int i = 0; i < jsonArray.length(); ++i) {
            TemplateComment templateComment = new TemplateComment(jsonArray.optJSONObject(i));
            templateCommentArrayList.add(templateComment);
        }
        return templateCommentArrayList;
    }

    private List<TemplateComment> getTemplateCommentList(TemplateCommentsUpdateListener updateListener) {
        // Never returns an empty list: an empty cache triggers a new fetch on each call and yields
        // the one-entry fallback, so callers can index it without a size check.
        if (templateCommentList == null || templateCommentList.size() == 0) {
            requestTemplateCommentList(updateListener);
            return fakeTemplateCommentList();
        } else {
            return templateCommentList;
        }
    }

    private List<TemplateComment> fakeTemplateCommentList() {
        if (localTemplateCommentList == null) {
            localTemplateCommentList = new ArrayList();
            localTemplateCommentList.add(new TemplateComment(1, "每一位努力生活的人都值得尊敬。"));
        }
        return localTemplateCommentList;
    }

    /**
     * Get random template comment content
     *
     * @param defaultComment old comment needs to be different with returned value if there is one
     * @return template comment content
     */
    public String getTemplateComment(String defaultComment) {
        List<TemplateComment> templateCommentList = getTemplateCommentList(null);
        if (TextUtils.isEmpty(defaultComment)) {
            return getRandomContent(templateCommentList);
        }

        // A one-entry list returns that entry even if it equals defaultComment, since there is
        // nothing else to offer.
        if (templateCommentList.size() == 1) {
            return templateCommentList.get(0).getContent();
        }

        return getDifferentRandomContent(templateCommentList, defaultComment);
    }

    private String getRandomContent(List<TemplateComment> templateCommentList) {
        // Math.random() is in [0, 1), so the index runs from 0 to size - 1; for size 4 a draw of
        // 0.8 gives index 3.
        return getRandomContent(templateCommentList, (int) (Math.random() * templateCommentList.size()));
    }

    private String getDifferentRandomContent(List<TemplateComment> templateCommentList, String defaultComment) {
        int randomIndex = (int) (Math.random() * templateCommentList.size());
        String randomContent = getRandomContent(templateCommentList, randomIndex);
        if (randomContent.equals(defaultComment)) {
            // On a clash the neighbour is used: index 0 moves to 1, and any other index moves down
            // by one. Callers reach this only with at least two entries, so the neighbour exists;
            // for size 3, a clash at index 2 gives index 1.
            int newRandomIndex = (randomIndex > 0) ? randomIndex - 1 : randomIndex + 1;
            randomContent = getRandomContent(templateCommentList, newRandomIndex);
        }
        return randomContent;
    }

    private String getRandomContent(List<TemplateComment> templateCommentList, int randomIndex) {
        return templateCommentList.get(randomIndex).getContent();
    }
}
