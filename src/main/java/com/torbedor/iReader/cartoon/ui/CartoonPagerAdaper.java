/*
 * Serves cartoon pages to a ViewPager. It keeps the page list, reuses page views and tracks which
 * view is active. The list can hold a head placeholder first and a tail placeholder last. Prepend
 * and append insert real pages between them, and the placeholder views get only the chapter id
 * before the first loaded chapter or after the last one. Each view stores the page it shows in its
 * tag under R.id.tag_key, and other methods read the page back from there.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonBookView;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.cartoon.CartoonPageModel.CartoonPage;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cartoon.view.ZoomImageView;
import com.torbedor.iReader.read.Config.ConfigMgr;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public class CartoonPagerAdaper extends PagerAdapter implements CartoonPageList {
    private Context context;
    private List<CartoonPageModel.CartoonPage> items;
    /**
     * Views that destroyItem has removed. Push and poll both work at the head, so the view removed
     * most recently is reused first.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    /**
     * Used to cache each real page when it is instantiated or rebound.
     */
    private CartoonBookView loader;
    private CartoonPageView.PageViewListener pageViewListener;
    /**
     * The view last made primary while the container was shown. setPrimaryItem keeps it as the
     * only view it has marked active.
     */
    private CartoonPageView currentView;
    /**
     * Only views created after this is set are added as observers. Views that already exist are
     * not added later.
     */
    private Observable observer;
    // 数据首尾占位符
    private CartoonPage headSentinel, tailSentinel;

    public CartoonPagerAdaper(Context context, CartoonBookView loader, CartoonPageView.PageViewListener pageViewListener) {
        this.context = context;
        this.pageViewListener = pageViewListener;
        this.loader = loader;
        // items starts empty, and prepend and append return early on an empty list, so
        // resetWithPlaceholders or setPages must run before either has any effect.
        items = new ArrayList<>();
        // The placeholders are told apart only by index: MIN_VALUE marks the head and
        // MAX_VALUE the tail. A real page must never use either value.
        headSentinel = new CartoonPage(null);
        headSentinel.index = Integer.MIN_VALUE;
        tailSentinel = new CartoonPage(null);
        tailSentinel.index = Integer.MAX_VALUE;
    }

    public void setObserver(Observable observer) {
        this.observer = observer;
    }

    public void setLoader(CartoonBookView loader) {
        // Replaces the loader that instantiateItem and loadTailIfNeeded use for caching.
        this.loader = loader;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (getCount() > position) {
            CartoonPage page = (CartoonPage) view.getTag(R.id.tag_key);
            if (page != null) {
                page.release();
            }
        }
        if (view instanceof CartoonPageView) {
            ((CartoonPageView) view).clearPage();
        }
        container.removeView(view);
        recycledViews.push(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        CartoonPageView view = object instanceof CartoonPageView ? (CartoonPageView) object : null;
        // Activation changes only when the primary view changes. While the container is hidden the
        // active flags and currentView are left alone, so the change is applied once the pager
        // sets the primary item again while shown.
        if (view != currentView && container.isShown()) {
            if (currentView != null) {
                currentView.setActive(false);
            }
            if (view != null) {
                view.setActive(true);
            }
            currentView = view;
        }
    }

    public CartoonPageView getCurrentView() {
        return currentView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A reused view keeps the listener and observer it was given when it was created, so only
        // new views are set up here. Because the view is cast to CartoonPageView, every view in
        // the reuse list must be one.
        CartoonPageView view = (CartoonPageView) recycledViews.poll();
        if (view == null) {
            view = new CartoonPageView(context);
            view.setPageViewListener(pageViewListener);
            if (observer != null) {
                observer.addObserver(view);
            }
        }
        CartoonPage page = items.get(position);
        // 保存每一页数据
        view.setTag(R.id.tag_key, page);

        // Placeholder views are not bound, cached or given an image. With only the two
        // placeholders in the list, both chapter ids come back as -1, so the head view gets -2 and
        // the tail view gets 0.
        if (page.index == Integer.MIN_VALUE) {// head page
            view.setChapterId(getFirstChapterId() - 1);
            container.addView(view);
            return view;
        }

        if (page.index == Integer.MAX_VALUE) {// tail page
            view.setChapterId(getLastChapterId() + 1);
            container.addView(view);
            return view;
        }

        // Real pages are bound, added, passed to cachePage with 11, set inactive so a reused view
        // does not stay active, and given their image. setPrimaryItem later activates the current
        // page.
        view.bindPage(page, false);
        container.addView(view);
        loader.cachePage(page, 11);
        view.setActive(false);
        bindItem(page, view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Any position still inside the list gives POSITION_UNCHANGED and any other gives
     * POSITION_NONE. The object is not examined.
     */
    public int resolvePosition(int oldPos, Object object) {
        if (oldPos >= 0 && oldPos < getCount()) {
            return POSITION_UNCHANGED;
        } else {
            return POSITION_NONE;
        }
    }

    /**
     * 绑定数据和视图
     */
    public void bindItem(CartoonPage page, CartoonPageView view) {
        // A null page or view is ignored. Otherwise the image source comes from the page's URL,
        // and the current global danmu setting is copied onto the page when it is bound.
        if (page == null || view == null) {
            return;
        }

        ZoomImageView mImageView = view.getZoomImageView();
        mImageView.setImageSource(page.getImageUrl());
        page.setDanmuOpened(ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened());
    }

    /**
     * 页面未绑定数据时重新绑定
     *
     * @param position                 页数
     * @param objectInstantiateForPage 此页数据
     * @return true 已是最后一页
     */
    public boolean loadTailIfNeeded(int position, Object objectInstantiateForPage) {
        // Returns false for a null object or for a view whose tagged page is not unset according
        // to CartoonBookUtil.isUnsetPage. The result comes from the page read before any
        // rebinding, and it is true only when that page is the tail placeholder.
        if (objectInstantiateForPage == null) {
            return false;
        }

        CartoonPageView view = (CartoonPageView) objectInstantiateForPage;
        CartoonPage page = (CartoonPage) view.getTag(R.id.tag_key);
        if (!CartoonBookUtil.isUnsetPage(page)) {
            return false;
        }

        int count = getCount();
        // position < count - 1 leaves out the last slot. With 5 items only positions 0 to 3 can be
        // rebound, and the list page is used only if it has a header.
        if (position >= 0 && position < count - 1) {
            CartoonPage listedPage = items.get(position);
            if (null != listedPage && null != listedPage.header) {
                view.bindPage(listedPage, false);
                view.setTag(R.id.tag_key, listedPage);
                loader.cachePage(listedPage, 11);
            }
        }

        if (page == null || page.index != Integer.MAX_VALUE) {
            return false;
        }
        return true;
    }

    @Override
    public void resetWithPlaceholders() {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.add(headSentinel);
        items.add(tailSentinel);
    }

    @Override
    public void removeHeadPlaceholder() {
        if (null != items && items.size() > 0) {
            if (items.get(0).index == Integer.MIN_VALUE) {
                items.remove(0);
            }
        }
    }

    @Override
    public void removeTailPlaceholder() {
        if (null != items && items.size() > 0) {
            if (items.get(items.size() - 1).index == Integer.MAX_VALUE) {
                items.remove(items.size() - 1);
            }
        }
    }

    @Override
    public void prependPages(List<CartoonPage> pages) {
        if (pages == null || items == null || items.size() <= 0) {
            return;
        }
        if (items.get(0).index == Integer.MIN_VALUE) {
            items.addAll(1, pages);
        } else {
            items.addAll(0, pages);
        }
    }

    @Override
    public void appendPages(List<CartoonPage> pages) {
        if (pages == null || items == null || items.size() <= 0) {
            return;
        }
        if (items.get(items.size() - 1).index == Integer.MAX_VALUE) {
            items.addAll(items.size() - 1, pages);
        } else {
            items.addAll(pages);
        }
    }

    @Override
    public void clearPages() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }

    @Override
    public int getPageCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getFirstChapterId() {
        int chapterId = -1;
        if (items == null || items.size() <= 0) {
            return chapterId;
        }

        CartoonPageModel.CartoonPage page = items.get(0);
        if (page.index == Integer.MIN_VALUE && items.size() > 1) {
            page = items.get(1);
        }
        if (page.index != Integer.MIN_VALUE && page.index != Integer.MAX_VALUE) {
            if (page.header != null) {
                chapterId = page.header.chapterId;
            }
        }

        return chapterId;
    }

    @Override
    public int getLastChapterId() {
        int chapterId = -1;
        if (items == null || items.size() <= 0) {
            return chapterId;
        }

        CartoonPageModel.CartoonPage page = items.get(items.size() - 1);
        if (page.index == Integer.MAX_VALUE && items.size() > 1) {
            page = items.get(items.size() - 2);
        }
        if (page.index != Integer.MIN_VALUE && page.index != Integer.MAX_VALUE) {
            if (page.header != null) {
                chapterId = page.header.chapterId;
            }
        }

        return chapterId;
    }

    @Override
    public int findPageIndex(int chapterId, int pageIndex) {
        int position = -1;
        if (items != null && items.size() > 0) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                CartoonPage page = items.get(i);
                if (page.index == pageIndex && page.header != null && page.header.chapterId == chapterId) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public CartoonPage getPage(int page) {
        int count = getPageCount();
        if (page >= 0 && page < count) {
            return items.get(page);
        }
        return null;
    }

    @Override
    public void setPages(List<CartoonPage> pages) {
        if (null == pages) {
            return;
        }
        items = pages;
    }

    @Override
    public List<CartoonPage> getPages() {
        return items;
    }

}
