/*
 * RecyclerView adapter that shows one splash-video page per entry in the card's multiClickType
 * list. Each holder is bound with the presenter, the card and its position, so a tap can be routed
 * by index. Attach and detach callbacks are forwarded to the holder so it can react when its page
 * enters or leaves the window.
 */
package com.wellatro.ad.ui.splash;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.ad.data.SplashScreenConfig;

public class SplashVideoAdapter extends RecyclerView.Adapter<SplashVideoViewHolder> {

    private SplashScreenPresenter presenter;
    private SplashScreenConfig mAdCard;

    public SplashVideoAdapter(SplashScreenPresenter presenter, SplashScreenConfig config) {
        this.presenter = presenter;
        this.mAdCard = config;
    }

    @NonNull
    @Override
    public SplashVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         return new SplashVideoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull SplashVideoViewHolder holder, int position) {
        holder.onBind(presenter,mAdCard,position);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SplashVideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SplashVideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    @Override
    public int getItemCount() {
        // The page count follows the click-type list, so an empty list shows no pages.
        return mAdCard.multiClickType.size();
    }

}
