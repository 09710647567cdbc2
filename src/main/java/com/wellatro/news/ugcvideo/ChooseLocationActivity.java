/*
 * Lets the user pick a nearby place, or a "do not show location" entry, and returns the choice as
 * the activity result. Nothing is built until the location permission check reports back; either
 * permission handler then creates the list, a one-shot AMap location client and a distance-sorted
 * POI search. A single footer row after the places drives loading: binding it while in the loading
 * state calls locateAndSearch, which first gets a location fix and then fetches POI pages one at a
 * time. The flags isSearching, mLoadFinished and mFailed are shared between the listeners and the
 * adapter, which reads them to choose the footer's view type.
 */
package com.wellatro.news.ugcvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.wellatro.news.R;
import com.wellatro.news.common.util.PermissionUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.ugcvideo.mediainfo.LocationInfo;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class ChooseLocationActivity extends HipuBaseAppCompatActivity {

    /**
     * Result extra key; the chosen LocationInfo is put under it as a Parcelable.
     */
    public static final String EXTRA_LOCATION_INFO = "locationInfo";
    /**
     * Input extra key for the id of the place chosen earlier; the row whose id matches it shows a
     * check mark.
     */
    public static final String EXTRA_LOCATION_ID = "locationId";

    private static final int REQUEST_LOCATION_PERMISSION = 4006;

    /**
     * Created in init, so it is still null if the activity ends before a permission result
     * arrives, which is why onDestroy checks for null.
     */
    private AMapLocationClient mClient;

    /**
     * Null until the first good location fix; locateAndSearch uses null to choose between locating
     * and searching.
     */
    private LatLonPoint mLocation;
    private PoiSearch.Query mQuery;
    /**
     * Next POI page to request; it starts at 1 and advances only after a page comes back with
     * results.
     */
    private int mPageNum = 1;
    private PoiSearch mPoiSearch;

    private RecyclerView mRecyclerView;
    /**
     * Row data: index 0 is the do-not-show entry added in init, and POIs are appended after it;
     * the adapter shows one footer row past the end.
     */
    private final List<LocationInfo> mLocationInfoList = new ArrayList<>();
    /**
     * Its empty id sets it apart: rows with an empty id get the blue title. Because a missing
     * previous id is turned into "", this entry is the checked one by default.
     */
    private final LocationInfo mDoNotShowLocation = new LocationInfo("", 0.0, 0.0,
            "", ResourceUtil.getString(R.string.do_not_show_location), "");
    /**
     * Blocks overlapping requests; set in locateAndSearch and cleared by each location or search
     * callback.
     */
    private boolean isSearching;
    /**
     * Set when a page returns no POIs; the footer then shows "finished" and no longer triggers
     * searches.
     */
    private boolean mLoadFinished;
    /**
     * Set on permission denial, location error or search error; it wins over mLoadFinished when
     * the footer type is chosen.
     */
    private boolean mFailed;
    /**
     * True only on API 23+ when the denial comes with no rationale, meaning the system dialog will
     * not show again; the footer then links to the settings page.
     */
    private boolean mPermissionDeniedPermanently;
    /**
     * Set in onStop so that onResume checks the permission again after the user comes back, for
     * example from the settings page.
     */
    private boolean mRequestPermissionOnResume;
    private String mPreviousLocationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_location);

        setToolbarTitleText(getString(R.string.my_location));
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A null or empty extra is turned into "" so TextUtils.equals matches the do-not-show
        // entry's empty id.
        mPreviousLocationId = getIntent().getStringExtra(EXTRA_LOCATION_ID);
        if (TextUtils.isEmpty(mPreviousLocationId)) {
            mPreviousLocationId = "";
        }

        // All view and search setup waits for the permission result.
        checkAndRequestPermission();
    }

    /**
     * The adapter reads the activity's fields directly, so this creates it with no arguments.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_location_recycler_view);
        mRecyclerView.setAdapter(new ChooseLocationAdapter());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Must run after initView, because the listeners call mRecyclerView.getAdapter(). The
     * do-not-show entry is added first so it stays at position 0.
     */
    private void init() {
        mLocationInfoList.add(mDoNotShowLocation);
        String type = "餐饮服务|商务住宅|生活服务";
        // Empty keyword with a type filter, sorted by distance; the center point is set later by
        // the location listener.
        mQuery = new PoiSearch.Query("", type);
        mQuery.setDistanceSort(true);
        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                // Only errorCode 1000 is treated as success; any other code marks failure and the
                // footer offers a retry.
                if (errorCode == 1000) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && !poiItems.isEmpty()) {
                        for (int j = 0; j < poiItems.size(); ++j) {
                            PoiItem poiItem = poiItems.get(j);
                            mLocationInfoList.add(new LocationInfo(poiItem.getPoiId(),
                                    poiItem.getLatLonPoint().getLatitude(),
                                    poiItem.getLatLonPoint().getLongitude(),
                                    poiItem.getCityName(),
                                    poiItem.getTitle(),
                                    poiItem.getSnippet()));
                        }
                        // Moving the page number forward makes the next footer bind ask for the
                        // next page; for example, after pages 1 and 2 arrive, mPageNum is 3.
                        ++mPageNum;
                    } else {
                        // A null or empty page ends paging.
                        mLoadFinished = true;
                    }
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    mFailed = true;
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
                isSearching = false;
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
                isSearching = false;
                // Shows the raw error code as a toast.
                ToastUtils.showShort(ChooseLocationActivity.this, errorCode + "");
            }
        });

        mClient = new AMapLocationClient(ContextUtil.getContext());
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call; each later fix needs another start.
        locationOption.setOnceLocation(true);
        mClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    mLocation = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mQuery.setLocation(mLocation);
                    // isSearching must be cleared before calling locateAndSearch, or its guard
                    // would return at once; with mLocation now set, the call goes straight to the
                    // first POI page.
                    isSearching = false;
                    locateAndSearch();
                } else {
                    // A failed fix puts the footer in its failed state.
                    isSearching = false;
                    mFailed = true;
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
        mClient.setLocationOption(locationOption);
    }

    /**
     * mRecyclerView being null shows this is the first result, so setup runs; on later results,
     * such as after a retry, a rebind turns the failed footer back into loading, which resumes the
     * search.
     */
    @PermissionSuccess(requestCode = REQUEST_LOCATION_PERMISSION)
    public void onRequestLocationPermissionSuccess() {
        mFailed = false;
        mPermissionDeniedPermanently = false;
        if (mRecyclerView == null) {
            initView();
            init();
        } else {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Even on denial the list is built, so the user can still pick the do-not-show entry.
     */
    @PermissionFail(requestCode = REQUEST_LOCATION_PERMISSION)
    public void onRequestLocationPermissionFail() {
        mFailed = true;
        // After a denial on API 23+, a false rationale result is taken as permanent denial; below
        // API 23 it is always false.
        mPermissionDeniedPermanently = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        if (mRecyclerView == null) {
            initView();
            init();
        } else {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The single entry point for loading. The first call starts locating and the location listener
     * calls back in to search; later calls request page mPageNum. While a request is in flight it
     * returns early, so repeated footer binds do not stack requests.
     */
    private void locateAndSearch() {
        if (isSearching) {
            return;
        }

        isSearching = true;
        if (mLocation == null) {
            mClient.startLocation();
        } else {
            mQuery.setPageNum(mPageNum);
            mPoiSearch.searchPOIAsyn();
        }
    }

    private void checkAndRequestPermission() {
        checkPermission(REQUEST_LOCATION_PERMISSION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the activity went out of view, for example to the permission settings page.
        mRequestPermissionOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again only after a permanent denial, to pick up a permission granted in settings.
        if (mRequestPermissionOnResume && mPermissionDeniedPermanently) {
            mRequestPermissionOnResume = false;
            checkAndRequestPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mClient != null) {
            mClient.onDestroy();
        }
    }

    /**
     * One row per mLocationInfoList entry plus one footer whose type follows the loading flags.
     */
    private class ChooseLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_LOCATION_INFO = 0;
        private static final int TYPE_LOADING_MORE = 1;
        private static final int TYPE_LOADING_FAILED = 2;
        private static final int TYPE_LOADING_FINISHED = 3;

        ChooseLocationAdapter() {
        }

        @Override
        public int getItemViewType(int position) {
            // The footer sits at position size(); for example, with the do-not-show entry and 20
            // POIs, positions 0 to 20 are places and 21 is the footer.
            if (position == mLocationInfoList.size()) {
                if (mFailed) {
                    return TYPE_LOADING_FAILED;
                } else if (mLoadFinished) {
                    return TYPE_LOADING_FINISHED;
                } else {
                    return TYPE_LOADING_MORE;
                }
            } else {
                return TYPE_LOCATION_INFO;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOCATION_INFO) {
                return new LocationInfoViewHolder(LayoutInflater.from(ChooseLocationActivity.this).inflate(
                        R.layout.item_location, parent, false));
            } else {
                // Footer views are built in code; the failed text is set at bind time because it
                // depends on mPermissionDeniedPermanently.
                TextView textView = new TextView(ChooseLocationActivity.this);
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(0, DensityUtil.dp2px(19), 0, DensityUtil.dp2px(19));
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(ChooseLocationActivity.this, R.color.gray_bbbbbb));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                if (viewType == TYPE_LOADING_MORE) {
                    textView.setText(getString(R.string.searching_locations_nearby));
                } else if (viewType == TYPE_LOADING_FINISHED) {
                    textView.setText(getString(R.string.load_finished));
                }
                return new LoadingInfoViewHolder(textView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LocationInfoViewHolder) {
                final LocationInfoViewHolder locationInfoViewHolder = (LocationInfoViewHolder) holder;
                LocationInfo locationInfo = mLocationInfoList.get(position);
                // An empty id marks the do-not-show entry.
                if (TextUtils.isEmpty(locationInfo.getId())) {
                    locationInfoViewHolder.mTitleTextView.setTextColor(
                            ContextCompat.getColor(ChooseLocationActivity.this, R.color.blue_3e609e));
                } else {
                    locationInfoViewHolder.mTitleTextView.setTextColor(
                            ContextCompat.getColor(ChooseLocationActivity.this, R.color.black_222222));
                }
                locationInfoViewHolder.mTitleTextView.setText(locationInfo.getLocationName());
                if (TextUtils.isEmpty(locationInfo.getAddress())) {
                    locationInfoViewHolder.mSnippetTextView.setVisibility(View.GONE);
                } else {
                    locationInfoViewHolder.mSnippetTextView.setText(locationInfo.getAddress());
                    locationInfoViewHolder.mSnippetTextView.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(mPreviousLocationId, locationInfo.getId())) {
                    locationInfoViewHolder.mCheckedImageView.setVisibility(View.VISIBLE);
                } else {
                    locationInfoViewHolder.mCheckedImageView.setVisibility(View.GONE);
                }
                locationInfoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the current position rather than the bound one, because the list
                        // grows after binding.
                        int pos = locationInfoViewHolder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            Intent data = new Intent();
                            data.putExtra(EXTRA_LOCATION_INFO, (Parcelable) mLocationInfoList.get(pos));
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }
                    }
                });
            } else if (getItemViewType(position) == TYPE_LOADING_MORE) {
                locateAndSearch();
            } else if (getItemViewType(position) == TYPE_LOADING_FAILED) {
                TextView textView = (TextView) holder.itemView;
                View.OnClickListener listener;
                if (mPermissionDeniedPermanently) {
                    textView.setText(getString(R.string.locate_failed_please_open_permission));
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtil.jumpPermissionPage();
                        }
                    };
                } else {
                    textView.setText(getString(R.string.locate_failed_please_click_to_retry));
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry runs the permission check again; on success the handler clears
                            // mFailed and rebinds, and the loading footer then calls
                            // locateAndSearch.
                            checkAndRequestPermission();
                        }
                    };
                }
                textView.setOnClickListener(listener);
            }
        }

        @Override
        public int getItemCount() {
            // Plus one for the footer row.
            return mLocationInfoList.size() + 1;
        }
    }

    private static class LocationInfoViewHolder extends RecyclerView.ViewHolder {

        TextView mTitleTextView;
        TextView mSnippetTextView;
        ImageView mCheckedImageView;

        LocationInfoViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.item_location_title_text_view);
            mSnippetTextView = (TextView) itemView.findViewById(R.id.item_location_snippet_text_view);
            mCheckedImageView = (ImageView) itemView.findViewById(R.id.item_location_checked_image_view);
        }
    }

    private static class LoadingInfoViewHolder extends RecyclerView.ViewHolder {

        LoadingInfoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
