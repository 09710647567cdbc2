/*
 * RecyclerView adapter for a city list in which tag entries act as section headers and other
 * entries are city names, with an optional first entry named "#" shown as a location row.
 * resetList replaces the data and reports the tag names through DataUpdateCallBack, so a section
 * index can be built from them; scrollToSection later takes such a title and jumps to the first
 * entry sharing its first character. The injected presenter reaches each name and location row
 * through a CityNameViewHolderHelper. Scrolling works only after setLayoutManager has been given a
 * LinearLayoutManager.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.news.data.City;
import com.wellatro.news.ui.settings.city.ui.CityIndexViewHolder;
import com.wellatro.news.ui.settings.city.ui.CityLocationViewHolder;
import com.wellatro.news.ui.settings.city.ui.CityNameViewHolder;
import com.wellatro.news.ui.settings.city.ui.CityNameViewHolderHelper;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.terra.BaseViewHolder;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class CityAdapter extends RefreshDiffRecyclerViewAdapter<City> implements IRefreshAdapter<City> {

    /**
     * Set by field injection after the constructor runs, so it is null inside the constructor and
     * is read only later, when view holders are created.
     */
    @Inject
    CityPresenter pagePresenter;
    private final LayoutInflater mInflater;
    private RecyclerView.LayoutManager mLayoutManager;
    private Context context;

    private DataUpdateCallBack dataUpdateCallBack;

    @Inject
    public CityAdapter(AppCompatActivity context) {
        super();
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
    }


    public void setDataUpdateCallBack(DataUpdateCallBack dataUpdateCallBack) {
        this.dataUpdateCallBack = dataUpdateCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup viewGroup, int viewType) {
        // View types come from getUserItemViewType: 1 is a tag header, 2 a city name, and anything
        // else, which is only 3 there, the location row.
        if (viewType == 1) {
            return new CityIndexViewHolder(viewGroup);
        } else if (viewType == 2) {
            return new CityNameViewHolder(viewGroup, new CityNameViewHolderHelper(pagePresenter));
        } else {
            return new CityLocationViewHolder(viewGroup, new CityNameViewHolderHelper(pagePresenter));
        }
    }

    /**
     * Each holder binds itself from the City at its position, so every holder made in
     * onCreateUserViewHolder must be a BaseViewHolder or this cast fails.
     */
    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((BaseViewHolder) viewHolder).onBindViewHolder(dataList.get(position));
    }

    @Override
    public void resetList(List<City> cities, boolean needDiff) {
        // needDiff is not read; the data is replaced through updateData before the callback runs,
        // so the receiver sees an index that matches the new list.
        updateData(cities, null);
        if (dataUpdateCallBack != null) {
            // Only tag entries contribute their names, in list order: tags A and B with cities
            // between them give [A, B]. Without a callback this list is never built.
            List<String> indexs = new ArrayList<>(cities.size());
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).isTag()) {
                    indexs.add(cities.get(i).cityName);
                }
            }
            dataUpdateCallBack.onDataUpdate(indexs);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    @Override
    public int getUserItemViewType(int position) {
        // Only position 0 can become the location row, and only when its name is exactly "#"; a
        // "#" entry anywhere else goes through the tag and name checks.
        if (position == 0) {
            City item = dataList.get(position);
            if (TextUtils.equals("#", item.cityName)) {
                return 3;
            }
        }
        City item = dataList.get(position);
        if (item.isTag()) {
            return 1;
        }
        return 2;
    }

    public City getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getUserItemId(int position) {
        // Ids are the hash of the city name, so two entries with the same name get the same id.
        return dataList.get(position).cityName.hashCode();
    }


    /**
     * Returns without scrolling when the data is null or empty or the title is empty.
     */
    public void scrollToSection(String sectionTitle) {
        if (dataList == null) {
            return;
        }
        if (dataList.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(sectionTitle)) {
            return;
        }
        int count = dataList.size();
        for (int i = 0; i < count; i++) {
            // Only first characters are compared: title "B" matches the first entry, tag or city,
            // whose name starts with B, and puts it at the top with zero offset. An entry with an
            // empty name makes substring throw. Without a LinearLayoutManager the loop runs to the
            // end and nothing scrolls.
            if (TextUtils.equals(sectionTitle.substring(0, 1), dataList.get(i).cityName.substring(0, 1))) {
                if (mLayoutManager != null && mLayoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        }
    }

    /**
     * Receives the names of the section index items after the list is reset.
     */
    public interface DataUpdateCallBack {
        void onDataUpdate(List<String> indexList);
    }

}
