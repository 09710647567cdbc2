/*
 * Fragment whose whole view is an EmptyRefreshView showing either an error or an empty-state image
 * and text. The four resource ids come from the newInstance arguments, or else from the field
 * defaults. showError and showEmpty choose which pair is current and push it to the view once it
 * exists, and onCreateView applies the current pair to the new view. The retry listener goes on
 * the root view, so a tap anywhere on it triggers the retry.
 */
package com.wellatro.news.ui.common;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.BaseFragment;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;

public class CommonEmptyFragment extends BaseFragment{

    @DrawableRes
    private int errorImgId = R.drawable.guide_internet;
    @StringRes
    private int errorStringId = R.string.network_error_not_commit;
    @DrawableRes
    private int emptyImgId = R.drawable.empty_message;
    @StringRes
    private int emptyStringId = R.string.profile_empty_message;
    /**
     * The current pair starts as the empty state and is what onCreateView first shows.
     */
    private int currentImgId = emptyImgId;
    private int currentStringId = emptyStringId;

    private EmptyRefreshView emptyView;

    private View.OnClickListener retryListener;

    private static final String ERROR_IMG_ID = "error_img_id";
    private static final String ERROR_STRING_ID = "error_string_id";
    private static final String EMPTY_IMG_ID = "empty_img_id";
    private static final String EMPTY_STRING_ID = "empty_string_id";

    public static CommonEmptyFragment newInstance(@DrawableRes int errorImgId,
                                                  @StringRes int errorStringId,
                                                  @DrawableRes int emptyImgId,
                                                  @StringRes int emptyStringId) {
        Bundle args = new Bundle();
        args.putInt(ERROR_IMG_ID,errorImgId);
        args.putInt(ERROR_STRING_ID,errorStringId);
        args.putInt(EMPTY_IMG_ID,emptyImgId);
        args.putInt(EMPTY_STRING_ID,emptyStringId);
        CommonEmptyFragment fragment = new CommonEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With an empty bundle every getInt in onCreate falls back to the field defaults.
     */
    public static CommonEmptyFragment newInstance() {
        Bundle args = new Bundle();
        CommonEmptyFragment fragment = new CommonEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only a listener set before the view is created is attached; a later setRetryListener
        // call does not reach an existing view.
        if(retryListener != null){
            view.setOnClickListener(retryListener);
        }
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Computed before the ids are replaced, so a showError call made before onCreate is
            // kept. At that point the current pair still equals the default error pair, and after
            // the swap it becomes the argument error pair instead of reverting to the empty one.
            boolean showingError = currentImgId == errorImgId && currentStringId == errorStringId;
            errorImgId = args.getInt(ERROR_IMG_ID, errorImgId);
            errorStringId = args.getInt(ERROR_STRING_ID, errorStringId);
            emptyImgId = args.getInt(EMPTY_IMG_ID, emptyImgId);
            emptyStringId = args.getInt(EMPTY_STRING_ID, emptyStringId);
            currentImgId = showingError ? errorImgId : emptyImgId;
            currentStringId = showingError ? errorStringId : emptyStringId;
        }
    }

    public void showError() {
        currentImgId = errorImgId;
        currentStringId = errorStringId;
        invalidEmptyView();
    }

    public void showEmpty() {
        currentImgId = emptyImgId;
        currentStringId = emptyStringId;
        invalidEmptyView();
    }

    private void invalidEmptyView() {
        // Before onCreateView the view is null, so showError and showEmpty only record the choice,
        // and the new view picks it up.
        if (emptyView != null) {
            emptyView.setErrorImg(currentImgId);
            emptyView.setErrorStr(ContextUtil.getContext().getResources().getString(currentStringId));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        emptyView = new EmptyRefreshView(getContext());
        invalidEmptyView();
        return emptyView;
    }

    public void onApiException() {
        // Shows the error pair without changing the current pair, so a view built later still
        // shows whichever state showError or showEmpty last chose.
        if (emptyView != null) {
            emptyView.setErrorImg(errorImgId);
            emptyView.setErrorStr(ContextUtil.getContext().getResources().getString(errorStringId));
        }
    }
}
