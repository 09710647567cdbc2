/*
 * Empty-state view for the subscribed we-media channel, built from its own layout with one text
 * view. show picks the message from the throwable, giving the no-updates text for
 * NullDataException and the add-more prompt for any other error, then fades the view in; hide
 * fades it out. The lifecycle, error-string, error-image and presenter methods do nothing, so no
 * presenter is held and no fetch is started.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.NullDataException;

import javax.inject.Inject;

/**
 * | description： empty view when yidianhao channel failed to fetch data
 */
@RefreshScope
public class EmptyWellatroHaoChannelView extends FrameLayout implements IEmptyViewPresenter.IEmptyView {

    private TextView mEmptyTextView;

    @Inject
    public EmptyWellatroHaoChannelView(@NonNull Context context) {
        super(context);
        init();
    }

    public EmptyWellatroHaoChannelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyWellatroHaoChannelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.yidianhao_empty_more_new, this, true);
        // The only child the view keeps, and show rewrites its text on every call.
        mEmptyTextView = findViewById(R.id.empty_text_view);

    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void setErrorStr(String errorStr) {

    }

    @Override
    public void setErrorImg(int erroImg) {

    }

    public void setPresenter(IEmptyViewPresenter presenter) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void show(Throwable throwable) {
        // Only NullDataException gives the no-updates message; a null or any other throwable falls
        // to the add-more message.
        if (throwable instanceof NullDataException) {
            mEmptyTextView.setText(ResourceUtil.getString(R.string.subscribed_wemedia_no_updates));
        } else {
            mEmptyTextView.setText(ResourceUtil.getString(R.string.add_more_we_media_empty_page));
        }

        // The animation runs after the text is set, so the fade shows the new message.
        AnimationUtil.doFadeInAnimation(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide() {
        AnimationUtil.doFadeOutAnimation(this);
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE count as hidden.
        return this.getVisibility() == View.VISIBLE;
    }
}
