/*
 * Shows one user's medals. launchActivity passes the user id as an intent extra; onCreate builds a
 * three-column grid with an empty adapter and then requests the medal detail for that id. While
 * the request runs, a loading dialog that ignores outside touches is shown. On success the adapter
 * list, the count title and the name and avatar header are filled in; on failure a toast appears
 * and the screen closes half a second later. The dialog is closed in onFinish.
 */
package com.wellatro.news.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.helper.util.FullImageUrlHelper;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.profile.data.MedalDetailInfo;
import com.wellatro.news.profile.data.MedalInfo;
import com.wellatro.news.profile.data.NormalUserInfo;
import com.wellatro.news.profile.data.source.MedalDataSource;
import com.wellatro.news.profile.ui.widget.MedalItemViewHolder;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.List;

public class MedalDetailActivity extends HipuBaseAppCompatActivity implements android.view.View.OnClickListener{
    /**
     * Intent extra key shared by launchActivity and loadMedalDetail; the id is read back from the
     * intent each time rather than kept in a field.
     */
    private static final String SEARCH_USER_ID = "search_user_id";
    private YdNetworkImageView avatar;
    private TextView name;
    private TextView medalTitle;
    private RecyclerView grid;
    private MedalDetailGroupViewAdapter medalDetailGroupViewAdapter;

    /**
     * The userId is not checked here and reaches getMedalDetail exactly as it was passed.
     */
    public static void launchActivity(@NonNull Context context, String userId){
        Intent intent = new Intent(context, MedalDetailActivity.class);
        intent.putExtra(SEARCH_USER_ID, userId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_feed_medal_activity);
        SystemBarUtils.setStatusBarTextColorWhite(this);
        medalTitle = (TextView) findViewById(R.id.medal_title);
        name = (TextView) findViewById(R.id.profile_info_user_name_text_view);
        avatar = (YdNetworkImageView) findViewById(R.id.profile_info_avatar_image_view);
        grid = (RecyclerView) findViewById(R.id.grid);
        // Three medals per row.
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setFocusableInTouchMode(false);
        medalDetailGroupViewAdapter = new MedalDetailGroupViewAdapter(this);
        grid.setAdapter(medalDetailGroupViewAdapter);
        // A null list makes getItemCount return 0, so the grid starts empty until the request
        // succeeds.
        medalDetailGroupViewAdapter.setMedalInfoList(null);
        loadMedalDetail();
    }

    /**
     * Only the view with id back is handled; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * A new dialog is created on each call, and the isShowing check keeps it from being shown
     * twice.
     */
    private void loadMedalDetail() {
        final YdLoadingDialog ydLoadingDialog = new YdLoadingDialog(this);
        ydLoadingDialog.setCanceledOnTouchOutside(false);
        ydLoadingDialog.setText("数据加载中...");
        if(!ydLoadingDialog.isShowing()){
            ydLoadingDialog.show();
        }
        MedalDataSource.getInstance().getMedalDetail(getIntent().getStringExtra(SEARCH_USER_ID))
                .subscribe(new ApiListenerWrapper<MedalDetailInfo>(){

                    @Override
                    public void onSuccess(MedalDetailInfo medalDetailInfo) {
                        // A null response leaves the grid empty and the title and header
                        // unchanged; the dialog is still dismissed in onFinish.
                        if(medalDetailInfo != null){
                            medalDetailGroupViewAdapter.setMedalInfoList(medalDetailInfo.getMedalInfoList());
                            // The medal count fills the placeholder of the medal_title_count
                            // string resource, so a count of 5 is written into that pattern as 5.
                            medalTitle.setText(String.format(ResourceUtil.getString(R.string.medal_title_count), medalDetailInfo.getMedalCount()));
                            NormalUserInfo normalUserInfo = medalDetailInfo.getNormalUserInfo();
                            showAvatar(normalUserInfo);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        super.onFail(e);
                        ToastUtils.showShort("操作失败，请重试");
                        // finish is posted through the title view onto the UI thread 500 ms later,
                        // so the toast appears before the screen closes.
                        medalTitle.postDelayed(() -> finish(), 500);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is a captured local variable, so this callback is the only
                        // place that closes it.
                        ydLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * With user info, the name is set, and the avatar is loaded only if the profile URL is
     * non-empty. With no info, the avatar is built with an empty URL, size 3 and direct-URL mode,
     * and the name stays as it was.
     */
    private void showAvatar(NormalUserInfo normalUserInfo) {
        if(normalUserInfo != null){
            name.setText(normalUserInfo.name);
            if(!TextUtils.isEmpty(normalUserInfo.profile)){
                // FullImageUrlHelper decides direct-URL mode from the URL itself; both branches
                // draw a 3 dp white stroke.
                avatar.withImageUrl(normalUserInfo.profile)
                        .withImageSize(8)
                        .withDirectUrl(FullImageUrlHelper.isDirectUrl(normalUserInfo.profile))
                        .withStrokeWidth(DensityUtil.dp2px(3f))
                        .withStrokeColor(ResourceUtil.getColor(R.color.white_ffffff))
                        .build();
            }
        }else{
            avatar.withImageUrl("")
                    .withImageSize(3)
                    .withDirectUrl(true)
                    .withStrokeWidth(DensityUtil.dp2px(3f))
                    .withStrokeColor(ResourceUtil.getColor(R.color.white_ffffff))
                    .build();
        }
    }

    /**
     * Stores the list reference it is given; changes must go through setMedalInfoList so that
     * notifyDataSetChanged refreshes the grid.
     */
    static class MedalDetailGroupViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private LayoutInflater layoutInflater;
        private List<MedalInfo> medalInfoList;

        MedalDetailGroupViewAdapter(Context context){
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        @NonNull
        public MedalItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new MedalItemViewHolder(layoutInflater.inflate(R.layout.profile_feed_medal_item, viewGroup, false));
        }

        /**
         * getMedalInfo returns null past the end of the list, so onBindData can receive null.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MedalItemViewHolder)holder).onBindData(getMedalInfo(position));
        }

        @Override
        public int getItemCount() {
            if(medalInfoList == null){
                return 0;
            }
            return medalInfoList.size();
        }

        public void setMedalInfoList(List<MedalInfo> medalInfoList) {
            this.medalInfoList = medalInfoList;
            notifyDataSetChanged();
        }

        /**
         * Returns null for any position at or beyond the item count, which includes every position
         * while the list is null. A negative position reaches List.get and throws.
         */
        public MedalInfo getMedalInfo(int position){
            if(getItemCount() <= position){
                return null;
            }
            return medalInfoList.get(position);
        }
    }

    /**
     * All three base-activity status-bar behaviours are switched off; onCreate sets the status bar
     * text to white instead.
     */
    @Override
    protected boolean setNeedAddStatusBarHeightOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean implementTranslucentBarBaseOnBaseActivity() {
        return false;
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return false;
    }
}
