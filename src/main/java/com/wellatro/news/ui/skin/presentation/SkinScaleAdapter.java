package com.wellatro.news.ui.skin.presentation;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellatro.news.ui.skin.SkinLoaderUIUtil;
import com.wellatro.news.ui.skin.presentation.strategy.ISkinUIStrategy;

import java.util.List;

/**
 * The pages of the skin picker: each skin's preview picture with its name under it, one page per
 * skin id in the order given (ScalePageTransformer shrinks the pages beside the current one).
 */
public class SkinScaleAdapter extends PagerAdapter {

    private final List<String> mSkinIds;

    public SkinScaleAdapter(List<String> skinIds) {
        mSkinIds = skinIds;
    }

    @Override
    public int getCount() {
        return mSkinIds == null ? 0 : mSkinIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ISkinUIStrategy strategy = SkinLoaderUIUtil.getSKinUIStrategy(mSkinIds.get(position));
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView preview = new ImageView(container.getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Glide.with(preview).load(strategy.getSkinResUrl()).into(preview);
        TextView name = new TextView(container.getContext());
        name.setGravity(Gravity.CENTER);
        name.setText(strategy.getCurrentSkinName());
        page.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
