/*
 * Merges the first content of up to three leading albums into one new album placed first, then
 * appends the remaining albums unchanged, keeping newItemCount and hasMore.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.data.comic.ComicComplexListAlbum;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ComicBoardCombineFirstThreeTransformer
        implements ObservableTransformer<ComicBoardResponse, ComicBoardResponse> {

    public ComicBoardCombineFirstThreeTransformer() {
    }

    @Override
    public ObservableSource<ComicBoardResponse> apply(Observable<ComicBoardResponse> upstream) {
        return upstream.flatMap(new Function<ComicBoardResponse, ObservableSource<ComicBoardResponse>>() {
            @Override
            public ObservableSource<ComicBoardResponse> apply(ComicBoardResponse comicBoardResponse) {
                // Capacity is 5 - 2 = 3 for five albums (merged, item 3, item 4), and it clamps to
                // 0 at two albums or fewer.
                List<ComicComplexListAlbum> list = new ArrayList<>(Math.max(comicBoardResponse.itemList.size() - 2, 0));
                int topThreeSize = Math.min(3, comicBoardResponse.itemList.size());
                ComicComplexListAlbum topThree = new ComicComplexListAlbum();
                for (int i = 0; i < topThreeSize; i++) {
                    // Each of those albums needs a non-empty contentList, or get(0) throws and the
                    // stream errors.
                    topThree.contentList.add(comicBoardResponse.itemList.get(i).contentList.get(0));
                }
                // The merged album is added even for an empty itemList, so the result always holds
                // at least one entry.
                list.add(topThree);
                for (int i = topThreeSize; i < comicBoardResponse.itemList.size(); i++) {
                    list.add(comicBoardResponse.itemList.get(i));
                }
                return Observable.just(new ComicBoardResponse(list, comicBoardResponse.newItemCount, comicBoardResponse.hasMore));
            }
        });
    }
}
