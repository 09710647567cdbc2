/*
 * Callbacks for a widget as it is attached to, detached from, and recycled by a RecyclerView.
 */
package com.wellatro.chameleon.parser.widget;

public interface IRecyclerViewLifecycle {
    void onAttachToRecyclerView();

    void onDetachFromRecyclerView();

    void onRecycle();
}
