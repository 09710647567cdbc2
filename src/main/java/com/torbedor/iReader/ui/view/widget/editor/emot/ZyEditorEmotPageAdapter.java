package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the packs' emoticons out on pager pages: each page holds rows (EmotGridView) of a pack's
 * emoticons, col to a row; a pack's emoticons fill as many pages as they need. Landscape panels
 * get fewer rows per page.
 */
class ZyEditorEmotPageAdapter extends PagerAdapter {

    private static final int ROWS_PORTRAIT_TEXT = 4;
    private static final int ROWS_PORTRAIT_PICTURE = 2;

    private final Context context;
    /** One entry per page: its pack's position and its emoticons, row by row. */
    private final List<int[]> pagePacks = new ArrayList<>();
    private final List<List<List<EmotInfo>>> pageRows = new ArrayList<>();
    private final List<EmotPackInfo> packs;
    private final int[] pagesPerPack;

    ZyEditorEmotPageAdapter(Context context, List<EmotPackInfo> packs, boolean fullScreenLandscape, boolean landscapeMultiWindow) {
        this.context = context;
        this.packs = packs == null ? new ArrayList<EmotPackInfo>() : packs;
        pagesPerPack = new int[this.packs.size()];
        for (int p = 0; p < this.packs.size(); p++) {
            EmotPackInfo pack = this.packs.get(p);
            int col = Math.max(2, pack.col);
            int rows = pack.type == 0 ? ROWS_PORTRAIT_TEXT : ROWS_PORTRAIT_PICTURE;
            if (fullScreenLandscape || landscapeMultiWindow) {
                rows = Math.max(1, rows / 2);
            }
            List<EmotInfo> emots = pack.emots == null ? new ArrayList<EmotInfo>() : pack.emots;
            int perPage = col * rows;
            for (int start = 0; start < emots.size(); start += perPage) {
                List<List<EmotInfo>> rowList = new ArrayList<>();
                int end = Math.min(emots.size(), start + perPage);
                for (int r = start; r < end; r += col) {
                    rowList.add(emots.subList(r, Math.min(end, r + col)));
                }
                pagePacks.add(new int[]{p});
                pageRows.add(rowList);
                pagesPerPack[p]++;
            }
        }
    }

    @Override
    public int getCount() {
        return pageRows.size();
    }

    /** The pack shown on page position. */
    int getPackPosition(int position) {
        return position >= 0 && position < pagePacks.size() ? pagePacks.get(position)[0] : 0;
    }

    /** The first page of pack packPosition. */
    int getFirstPageOfPack(int packPosition) {
        int page = 0;
        for (int i = 0; i < packPosition && i < pagesPerPack.length; i++) {
            page += pagesPerPack[i];
        }
        return page;
    }

    /** The number of pages of each pack, for the page indicator. */
    int[] getIndicatorData() {
        return pagesPerPack.clone();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        EmotPackInfo pack = packs.get(getPackPosition(position));
        for (List<EmotInfo> row : pageRows.get(position)) {
            page.addView(new EmotGridView(context, pack, row), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
