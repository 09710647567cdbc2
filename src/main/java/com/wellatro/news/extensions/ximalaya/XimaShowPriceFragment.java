/*
 * Shows a bottom-sheet price picker for paid audio tracks and turns the chosen option into a
 * server order before opening the cashier screen. newInstance stores the per-track price, the
 * album and the track list, and finds the current track's index. onViewCreated builds price
 * options from that index and shows them in a three-column grid; the adapter changes the selection
 * flags in the shared priceInfos list. The buy button reads the selected count, sends guest
 * accounts through login first, and then calls toBuyTrackList. That method checks the track range,
 * creates the order and compares the server total with the local price before it launches the
 * cashier. toBuyWholeAlbum runs the same order-and-compare flow for a whole album and needs no
 * fragment instance.
 */
package com.wellatro.news.extensions.ximalaya;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.customwidgets.dialogframent.BaseBottomSheetDialogFragment;
import com.wellatro.news.R;
import com.wellatro.news.api.payfm.CreateOrderApi;
import com.wellatro.news.api.payfm.OrderResultListener;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.payfm.CreateOrderDetail;
import com.wellatro.news.data.payfm.OrderResult;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.newslist.newstructure.xima.authorize.XmAuthorize;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.payfm.CashierActivity;
import com.wellatro.news.ui.widgets.dialog.LocationSwitchSimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdRecyclerView;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class XimaShowPriceFragment extends BaseBottomSheetDialogFragment {

    private long albumId;
    /**
     * Price of one track in cents. It is multiplied by each option's count for the labels and for
     * the check against the server total.
     */
    private int priceInCents;
    List<Track> mTrackList;
    Track mCurrentTrack;
    /**
     * Index of the current track in mTrackList, or -1 when it is not found. A purchase covers the
     * tracks from this index onward, and the buy button may move it to the track that is playing.
     */
    int mCurrentTrackOrderNum;
    /**
     * The adapter uses this same list, so selection flags set by grid clicks are the ones the buy
     * button reads.
     */
    List<PriceInfo> priceInfos = new ArrayList<>();
    /**
     * Set in onAttach. It is the context for login, for the cashier launch and for the
     * price-changed dialog.
     */
    private Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ximalaya_price_bottom_dlg, container, false);
    }

    public static XimaShowPriceFragment newInstance(int trackPriceInCents, long albumId, List<Track> mTrackList,
                                                    Track currentTrack) {
        XimaShowPriceFragment fragment = new XimaShowPriceFragment();
        fragment.priceInCents = trackPriceInCents;
        fragment.albumId = albumId;
        fragment.mTrackList = mTrackList;
        fragment.mCurrentTrack = currentTrack;
        fragment.mCurrentTrackOrderNum = findPosInTrackList(currentTrack, mTrackList);
        return fragment;
    }

    /**
     * Linear search that matches on getDataId and returns the first hit. For a list with ids [7,
     * 9, 12] and a track with id 9, it returns 1. It returns -1 for a null track, a null list, an
     * empty list or no match.
     */
    private static int findPosInTrackList(Track track, List<Track> trackList) {
        if (track == null || trackList == null)
            return -1;
        if (trackList.size() == 0)
            return -1;
        for (int i = 0; i < trackList.size(); i++) {
            if (trackList.get(i).getDataId() == track.getDataId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        generatePriceInfos(priceInfos, mTrackList, mCurrentTrackOrderNum, priceInCents);
        YdRecyclerView mPriceListRecyclerView = rootView.findViewById(R.id.priceGroup);
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 3);
        mPriceListRecyclerView.setLayoutManager(manager);
        // Six dp of spacing, doubled on the vertical sides by the decoration below.
        mPriceListRecyclerView.addItemDecoration(new MyItemDecoration(DensityUtil.dp2px(6)));
        mPriceListRecyclerView.setAdapter(new PriceListAdapter(priceInfos));

        rootView.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative index means the current track was not in the list, so there is no
                // starting point for a range of tracks.
                if (mCurrentTrackOrderNum < 0) {
                    CustomizedToastUtil.showPrompt("数据不正确，无法购买~", false);
                    return;
                }
                int count = -1;
                // Keeps the count of the last selected entry. Clicks leave exactly one entry
                // selected, and the "本集" entry (count 1) starts out selected.
                for (int i = 0; i < priceInfos.size(); i++) {
                    if (priceInfos.get(i).isSelected) {
                        count = priceInfos.get(i).count;
                    }
                }

                if (count <= 0) {
                    CustomizedToastUtil.showPrompt("请先选择购买集数", true);
                    return;
                }
                final int innerCount = count;
                String programName = "专辑名称";
                // A track with no album throws NullPointerException here, which keeps the
                // placeholder title.
                try {
                    programName = mTrackList.get(mCurrentTrackOrderNum).getAlbum().getAlbumTitle();
                } catch (NullPointerException e) {
                }
                final String innerProgramName = programName;
                final int innerPriceInCents = priceInCents;

                // 登录
                if (GlobalDataCache.getInstance().getActiveAccount().isGuestAccount()) {
                    // Guests log in first. On success the code posts PayFmLoginEvent, starts
                    // manual authorization, and places the order with the count, title and price
                    // captured before login. Cancelling login does nothing.
                    ApiServiceManager.get(AccountApiService.class)
                            .launchNormalLoginActivityWithListener(mActivity, new OnLoginStateListener() {
                                @Override
                                public void onLoginSuccess(Intent data) {
                                    EventBus.getDefault().post(new PayFmLoginEvent());
                                    XmAuthorize.getInstance().manualAuthorize(mActivity);

                                    toBuyTrackList(null, innerProgramName, String.valueOf(innerCount), mTrackList, mCurrentTrackOrderNum, innerCount, innerPriceInCents);
                                }

                                @Override
                                public void onLoginCancel() {

                                }
                            }, 0, NormalLoginPosition.FM_PRE_PAY);
                    return;
                }
                // 已登录，当前播放的节目可能与传入的节目不一致，按当前播放的节目重新定位
                Track track = (Track) XimaPlayerHelper.getInstance().getCurrSound();
                // The new position is written into the field, so it also applies to later clicks.
                // If the playing track is null or not in the list, the index stays as it was.
                if (track != null) {
                    int newPos = findPosInTrackList(track, mTrackList);
                    if (newPos != -1)
                        mCurrentTrackOrderNum = newPos;
                }
                toBuyTrackList(null, innerProgramName, String.valueOf(innerCount), mTrackList, mCurrentTrackOrderNum, innerCount, innerPriceInCents);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    /**
     * Static and works without a fragment instance. price is a decimal string in yuan that must
     * match the server's total for the album.
     */
    public static void toBuyWholeAlbum(Activity activity, long albumId, String programName, int priceType, final String price) {

        if (com.wellatro.thor.util.TextUtils.isEmpty(price)) {
            CustomizedToastUtil.showPrompt("传入一个空价格", false);
            return;
        }


        // The album is ordered as one item whose id is "album" followed by the album id, with
        // quantity 1.
        CreateOrderDetail detail = new CreateOrderDetail("album" + String.valueOf(albumId), 1);
        List<CreateOrderDetail> details = new ArrayList<>();
        details.add(detail);
        new CreateOrderApi(details, new OrderResultListener<CreateOrderApi>() {


            @Override
            public void onSuccess(CreateOrderApi model, JSONObject data) {
                OrderResult order = model.getOrder();

                if (order != null) {
                    boolean priceSame = false;
                    try {
                        // Converts yuan to cents with rounding, so "19.9" becomes 1990 instead of
                        // being truncated. If parsing fails, the toast shows and priceSame stays
                        // false, so the mismatch branch runs as well.
                        int priceInCents = (int) Math.round(Double.valueOf(price) * 100);
                        priceSame = priceInCents == order.totalCost;
                    } catch (NumberFormatException e) {
                        CustomizedToastUtil.showPrompt("传入非法价格： " + price, false);
                    }

                    // On a mismatch, the code logs a cashier event keyed "priceNotEqual" with the
                    // album id and tells the user the price changed, without opening the cashier.
                    if (!priceSame) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("priceNotEqual", String.valueOf(albumId));
                        ReportProxy.logEvent(null, "cashier", map);
                        showPriceAreNotSame(activity);
                        return;
                    }

                    // For a whole-album purchase, the content array passed to the cashier holds
                    // only the album id. When the order is null, nothing happens.
                    long content[] = {albumId};
                    CashierActivity.launch(new CashierActivity.IntentBuilder(activity)
                            .programme(programName)
                            .price(order.totalCost)
                            .orderNum(order.orderNo)
                            .period("专辑中全部集数")
                            .ximaPayType(XimalayaConstants.XIMA_PAY_TYPE_WHOLE)
                            .ximaContent(content)
                            .ximaAlbumId(albumId)
                            .order(order)
                            .build());
                }
            }

            @Override
            public void onError(CreateOrderApi model, int errorCode, @android.support.annotation.Nullable String errorMsg) {
                errorShow(errorCode, errorMsg);
            }
        }).dispatch();
    }

    /**
     * Orders count consecutive tracks starting at orderNum. The expected total is count times
     * priceInCentsForTrack. displayInfo becomes the cashier's period text.
     */
    private void toBuyTrackList(String rid, String programName, final String displayInfo, List<Track> trackList, int orderNum, final int count, final int priceInCentsForTrack) {
        int size = trackList.size();
        // Example: with orderNum 5 and count 10, end is 15, so a list of 12 tracks makes the
        // method return without a toast.
        int end = orderNum + count;
        if (size < end)
            return;
        List<CreateOrderDetail> details = new ArrayList<>();
        long content[] = new long[count];

        for (int i = orderNum; i < end; i++) {
            // Every track in the range must be paid, not free and not already bought. The first
            // track that breaks a rule shows a toast and abandons the whole order.
            if (!trackList.get(i).isPaid() || trackList.get(i).isFree()) {
                CustomizedToastUtil.showPrompt("所选集数中包含免费内容", false);
                return;
            }
            if (trackList.get(i).isAuthorized()) {
                CustomizedToastUtil.showPrompt("所选集数中包含已购内容", false);
                return;
            }
            // The item id is "track", then the album id, a dash, and the track id. The fragment's
            // albumId is used when the track has no album object.
            CreateOrderDetail detail = new CreateOrderDetail("track" + String.valueOf(trackList.get(i).getAlbum() != null ? trackList.get(i).getAlbum().getAlbumId() : albumId) + "-" + String.valueOf(trackList.get(i).getDataId()), 1);
            details.add(detail);
            // The content array is filled from index 0 by offsetting i by orderNum, so it lines up
            // with details.
            content[i - orderNum] = trackList.get(i).getDataId();
        }

        new CreateOrderApi(details, new OrderResultListener<CreateOrderApi>() {


            @Override
            public void onSuccess(CreateOrderApi model, JSONObject data) {
                OrderResult order = model.getOrder();

                // The callback can arrive after the sheet has been dismissed, and the code below
                // needs the fragment's activity and dismiss().
                if (!isAdded()) {
                    return;
                }
                if (order != null) {

                    // 简单计算
                    int totalCountFromOutSide = count * priceInCentsForTrack;
                    // Example: 3 tracks at 199 cents give 597, which must equal order.totalCost
                    // exactly. Otherwise the code logs the event, shows the dialog and closes the
                    // sheet.
                    if (totalCountFromOutSide != order.totalCost) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("priceNotEqual", String.valueOf(albumId));
                        ReportProxy.logEvent(null, "cashier", map);
                        showPriceAreNotSame(mActivity);
                        dismiss();
                        return;
                    }
                    CashierActivity.launch(new CashierActivity.IntentBuilder(mActivity)
                            .programme(programName)
                            .price(order.totalCost)
                            .orderNum(order.orderNo)
                            .period(displayInfo)
                            .ximaPayType(XimalayaConstants.XIMA_PAY_TYPE_TRACK)
                            .ximaContent(content)
                            .ximaAlbumId(albumId)
                            .order(order)
                            .build());
                }
                // Runs after the cashier launches and also when the order is null, so the sheet
                // closes in both cases.
                dismiss();
            }

            @Override
            public void onError(CreateOrderApi model, int errorCode, @android.support.annotation.Nullable String errorMsg) {
                errorShow(errorCode, errorMsg);
            }
        }).dispatch();
    }

    /**
     * Maps known error codes to fixed messages. Any other code shows errorMsg followed by the code
     * number. Every error is also logged as a cashier event keyed "error".
     */
    private static void errorShow(int errorCode, String errorMsg) {
        String toastString;
        switch (errorCode) {
            case 817:
                toastString = "您之前已经购买过了";
                break;
            case 251:
                toastString = "下单购买失败，请稍后再试~";
                break;
            case -9999:
                toastString = "网络请求发送错误";
                break;
            default:
                toastString = errorMsg + String.valueOf(errorCode);
                break;
        }
        CustomizedToastUtil.showPrompt(toastString, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("error", String.valueOf(errorCode));
        ReportProxy.logEvent(null, "cashier", map);
    }

    private static void generatePriceInfos(List<PriceInfo> priceInfos, List<Track> trackList,
                                           int orderNum, int priceInCents) {
        // Counts the tracks from the current one to the end of the list, the current one included.
        // Example: with 12 tracks and index 0 the result is 12, so options 1, 3 and 10 are
        // offered. The strict comparisons mean exactly 3 remaining tracks do not offer the 3-track
        // option. With a price of 199, the labels read "1.99元", "5.97元" and "19.90元".
        int trackListFromOrderNum = trackList.size() - orderNum;
        priceInfos.add(new PriceInfo("本集", centsToString(priceInCents), null, 1));
        if (trackListFromOrderNum > 3) {
            priceInfos.add(new PriceInfo("后3集", centsToString(priceInCents * 3), null, 3));
        }
        if (trackListFromOrderNum > 10) {
            priceInfos.add(new PriceInfo("后10集", centsToString(priceInCents * 10), null, 10));
        }
        if (trackListFromOrderNum > 20) {
            priceInfos.add(new PriceInfo("后20集", centsToString(priceInCents * 20), null, 20));
        }
        if (trackListFromOrderNum > 50) {
            priceInfos.add(new PriceInfo("后50集", centsToString(priceInCents * 50), null, 50));
        }
    }

    private static String centsToString(int centNum) {
        // Divides in float and formats two decimals with the default locale. For example, 1999
        // becomes "19.99元".
        return String.format("%.2f元", centNum * 1.0f / 100);
    }

    /**
     * Only the right button is shown, and both listeners do nothing, so the dialog only informs
     * the user.
     */
    private static void showPriceAreNotSame(Context ctx) {
        new LocationSwitchSimpleDialog.LocationSwitchSimpleDialogBuilder()
                .setMessage("该商品价格发生变动，请刷新", "页面重新购买")
                .setNeedLeftButton(false)
                .setLeftBtnStr("不显示")
                .setRightBtnStr("我知道了")
                .setSimpleListener(new LocationSwitchSimpleDialog.SimpleListener() {
                    @Override
                    public void onBtnLeftClick(Dialog dialog) {
                    }

                    @Override
                    public void onBtnRightClick(Dialog dialog) {

                    }
                })
                .createDialog(ctx)
                .show();
    }

    /**
     * One option in the grid. count is the number of tracks to buy and price is the already
     * formatted label.
     */
    public static class PriceInfo {
        String productName;
        String price;
        String otherInfo;
        int count;
        boolean isSelected;

        public PriceInfo(String productName, String price, String otherInfo, int count) {
            this.productName = productName;
            this.price = price;
            this.otherInfo = otherInfo;
            this.count = count;
            // Only the single-track option starts out selected, which gives the buy button a
            // default choice.
            this.isSelected = count == 1;
        }
    }

    public interface PriceItemClick {
        void click(int pos);
    }

    private class PriceItemViewHolder extends BaseHolder {

        private YdTextView productInfo;
        private YdTextView productPrice;
        private View allItem;

        public PriceItemViewHolder(View itemView) {
            super(itemView);
            allItem = itemView;
            productInfo = itemView.findViewById(R.id.info);
            productPrice = itemView.findViewById(R.id.price);
        }

        /**
         * Selected cells use the selected background, red text and bold type. Other cells use the
         * night-mode or day background and colors, looked up on each bind.
         */
        public void bind(PriceInfo priceInfo, final int index, final PriceItemClick itemClick) {

            if (priceInfo.isSelected) {
                allItem.setBackground(ResourceUtil.getDrawable(R.drawable.bg_fm_price_select));
                productInfo.setTextColor(ResourceUtil.getColor(R.color.red_first));
                productPrice.setTextColor(ResourceUtil.getColor(R.color.red_first));
            } else {
                allItem.setBackground(ResourceUtil.getDrawable(
                        NightModeConfig.getInstance().getNightMode() ? R.drawable.bg_fm_price_nt : R.drawable.bg_fm_price));
                productInfo.setTextColor(ResourceUtil.getColor(
                        NightModeConfig.getInstance().getNightMode() ? R.color.summary_text_nt : R.color.summary_text));
                productPrice.setTextColor(ResourceUtil.getColor(
                        NightModeConfig.getInstance().getNightMode() ? R.color.title_text_nt : R.color.title_text));
            }
            productInfo.setText(priceInfo.productName);
            productPrice.setText(priceInfo.price);
            productInfo.setTypeface(Typeface.defaultFromStyle(priceInfo.isSelected ? Typeface.BOLD : Typeface.NORMAL));
            productPrice.setTypeface(Typeface.defaultFromStyle(priceInfo.isSelected ? Typeface.BOLD : Typeface.NORMAL));
            allItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends back the adapter position captured when the cell was bound.
                    itemClick.click(index);
                }
            });
        }
    }


    private class PriceListAdapter extends RecyclerView.Adapter<PriceItemViewHolder> {

        private List<PriceInfo> priceList;

        /**
         * Clears every flag and then selects the clicked entry, so exactly one entry stays
         * selected. All cells are then rebound to restyle them.
         */
        PriceItemClick itemClick = new PriceItemClick() {
            @Override
            public void click(int pos) {
                for (int i = 0; i < priceList.size(); i++) {
                    priceList.get(i).isSelected = false;
                }
                priceList.get(pos).isSelected = true;
                notifyDataSetChanged();
            }
        };


        public PriceListAdapter(List<PriceInfo> priceInfos) {
            this.priceList = priceInfos;
        }

        @NonNull
        @Override
        public PriceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ximalaya_price_item, parent, false);
            PriceItemViewHolder vh = new PriceItemViewHolder(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull PriceItemViewHolder holder, int position) {
            holder.bind(priceList.get(position), position, this.itemClick);
        }

        @Override
        public int getItemCount() {
            // Shows at most six cells, which is two rows in the three-column grid.
            if (priceList.size() > 6)
                return 6;
            else
                return priceList.size();
        }
    }

    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int spacePadding;

        public MyItemDecoration(int space) {
            this.spacePadding = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //第一行的格子额外设置顶部间距
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Adapter positions 0 to 2 form the first row of the three-column grid and get a
            // doubled top gap. Every cell gets side padding and a doubled bottom gap.
            int paddingTop = childAdapterPosition <= 2 ? spacePadding * 2 : 0;
            outRect.set(spacePadding, paddingTop, spacePadding, spacePadding * 2);
        }
    }
}
