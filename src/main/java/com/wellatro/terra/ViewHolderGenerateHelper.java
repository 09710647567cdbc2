package com.wellatro.terra;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each holder class of the factories a view type, in the order the factories come. An item
 * goes to the first factory whose item class it is an instance of and that names a holder class
 * for it; an item no factory takes, and an unknown view type, get a DummyViewHolder.
 */
public class ViewHolderGenerateHelper implements IViewHolderGenerateHelper {

    private final List<IViewHolderFactory> factories = new ArrayList<>();
    /**
     * The view type is the index in these two lists.
     */
    private final List<Class<?>> viewHolderClasses = new ArrayList<>();
    private final List<IViewHolderFactory> viewHolderFactories = new ArrayList<>();

    public ViewHolderGenerateHelper(List<Object> factoryList) {
        for (Object object : factoryList) {
            IViewHolderFactory factory = (IViewHolderFactory) object;
            factories.add(factory);
            for (Class<?> viewHolderClass : factory.getViewHolderClassList()) {
                if (!viewHolderClasses.contains(viewHolderClass)) {
                    viewHolderClasses.add(viewHolderClass);
                    viewHolderFactories.add(factory);
                }
            }
        }
    }

    @Override
    public int getItemType(Object card) {
        if (card == null) {
            return DummyViewHolder.viewType;
        }
        for (IViewHolderFactory factory : factories) {
            if (factory.getItemClass().isInstance(card)) {
                Class<?> viewHolderClass = factory.getViewHolderClass(card);
                if (viewHolderClass != null) {
                    int viewType = viewHolderClasses.indexOf(viewHolderClass);
                    return viewType >= 0 ? viewType : DummyViewHolder.viewType;
                }
            }
        }
        return DummyViewHolder.viewType;
    }

    @Override
    public BaseViewHolderWithExtraData createViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0 || viewType >= viewHolderClasses.size()) {
            return new DummyViewHolder(parent);
        }
        return viewHolderFactories.get(viewType).create(parent, viewHolderClasses.get(viewType));
    }
}
