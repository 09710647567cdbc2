/*
 * Process-wide singleton that passes the add and delete of a card on to each registered external
 * favourite target, in list order and on the calling thread. Targets can only be registered
 * through the private add method. The constructor's init registers none, so as shown the list
 * stays empty.
 */
package com.wellatro.news.ui.content.external;

import android.content.Context;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

public class CollectionManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    protected static final CollectionManager instance = new CollectionManager();

    private final List<IExternalFavourite> mExternalFavourites = new ArrayList<IExternalFavourite>();

    public static CollectionManager getInstance(){
        return instance;
    }

    private CollectionManager(){
        init();
    }

    private void init(){
    }

    private void add(IExternalFavourite collection){
        mExternalFavourites.add(collection);
    }

    private void remove(IExternalFavourite collection){
        mExternalFavourites.remove(collection);
    }

    public void add(Context context, Card card){
        // Null entries are skipped rather than failing the loop; delete below follows the same
        // rule.
        for (IExternalFavourite externalFavourite : mExternalFavourites) {
            if (externalFavourite != null) {
                externalFavourite.add(context, card);
            }
        }
    }

    public void delete(Context context, Card card){
        for (IExternalFavourite externalFavourite : mExternalFavourites) {
            if (externalFavourite != null) {
                externalFavourite.delete(context, card);
            }
        }
    }
}
