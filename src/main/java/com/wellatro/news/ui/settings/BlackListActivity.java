/*
 * Screen listing the users the current account has blocked, with options to open a user's profile
 * or unblock them. Each onResume runs initData. It fills the list from the cached block list held
 * by AccountApiService, or queries the server with "blocklist" when there is no cache or the cache
 * has dirty users. On success the response becomes the cache and initData runs again. The adapter
 * reads the shared users list. An unblock sends "unblock" with the user's utk, removes the user
 * from the cache on success, and reloads. Both requests share a single loading dialog that is
 * shown when the request is sent and dismissed in onFinish.
 */
package com.wellatro.news.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.ProfileApiService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.data.blacklist.Blacklist;
import com.wellatro.news.data.blacklist.BlacklistUser;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends HipuBaseAppCompatActivity {

    /**
     * The adapter's backing list. initData refills it in place, so the adapter keeps a valid
     * reference.
     */
    private final List<BlacklistUser> users = new ArrayList<BlacklistUser>();
    private ListView vList;
    private Dialog progressDialog;

    /**
     * Does nothing for a null context or an activity that is already finishing.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);

        setToolbarTitleText(getString(R.string.blacklist));

        vList = (ListView) findViewById(R.id.list);
        MyAdapter adapter = new MyAdapter();
        vList.setAdapter(adapter);

        View vEmpty = findViewById(R.id.empty);
        // The list view shows this view whenever users is empty.
        vList.setEmptyView(vEmpty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up block-list changes made on screens opened from here,
        // such as a profile.
        initData();
    }

    @Override
    protected void onBack(View view) {
        onBackPressed();
    }

    private void initData() {
        Blacklist blackList = ApiServiceManager.get(AccountApiService.class).getBlackList();
        // A missing cache or one with dirty users forces a server query instead of using local
        // data.
        if (blackList == null || blackList.hasDirtyUsers()) {
            ApiGenerator.createApi(AccountApi.class).queryBlackList("blocklist")
                    .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                    .subscribe(new ApiListenerWrapper<Blacklist>() {
                        @Override
                        public void onSuccess(Blacklist blacklist) {
                            initData();
                            ApiServiceManager.get(AccountApiService.class).setBlackList(blacklist);
                        }

                        @Override
                        public void onFail(Throwable e) {
                            CustomizedToastUtil.showPrompt(R.string.query_blacklist_fail, false);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
            showProgressDialog();
            // The list keeps its current contents until the response arrives.
            return;
        }

        users.clear();
        // Skipped for an empty list, which leaves users cleared so the empty view appears.
        if (!blackList.isEmpty()) {
            users.addAll(blackList.getUsers());
        }
        ((BaseAdapter) vList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * The dialog is created lazily and reused. The isShowing check keeps a load and an unblock
     * from stacking dialogs.
     */
    void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new YdLoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private class MyAdapter extends BaseAdapter implements View.OnClickListener {

        private final LayoutInflater inflater;

        private MyAdapter() {
            this.inflater = LayoutInflater.from(BlackListActivity.this);
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public BlacklistUser getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag, which avoids repeated
            // findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_blacklist_user, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BlacklistUser user = getItem(position);
            holder.vName.setText(user.getNickname());
            holder.vImage.setImageUrl(user.getProfile(), 3, true);

            // Each clickable child is tagged with the row's user so the shared onClick can find
            // it. This must happen on every bind because recycled views still carry the previous
            // row's user.
            holder.vName.setTag(user);
            holder.vImage.setTag(user);
            holder.vRemove.setTag(user);

            holder.vName.setOnClickListener(this);
            holder.vImage.setOnClickListener(this);
            holder.vRemove.setOnClickListener(this);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            final BlacklistUser user = (BlacklistUser) v.getTag();

            int id = v.getId();
            // Tapping the avatar or the name opens that user's profile by utk.
            if (id == R.id.image || id == R.id.name) {
                ApiServiceManager.get(ProfileApiService.class).launchProfileActivity(BlackListActivity.this, user.getUtk());
            } else if (id == R.id.remove_from_blacklist) {
                ApiGenerator.createApi(AccountApi.class).removeFromBlackList("unblock", user.getUtk())
                        .compose(ApiDispatcher.applyObserveOnMainThreadWithDefaultRetry(this))
                        .subscribe(new ApiListenerWrapper<Blacklist>() {
                            @Override
                            public void onSuccess(Blacklist blacklist) {
                                // On success, the user is removed from the cached block list
                                // before reloading, so initData can show the shorter list without
                                // another query.
                                ApiServiceManager.get(AccountApiService.class).getBlackList().removeUser(user.getUtk());
                                initData();
                            }

                            @Override
                            public void onFail(Throwable e) {
                                CustomizedToastUtil.showPrompt(R.string.remove_from_blacklist_fail, false);
                            }

                            @Override
                            public void onFinish() {
                                dismissProgressDialog();
                            }
                        });
                showProgressDialog();
                // Report 3265 is submitted when the request is sent, whatever its outcome.
                new Report.Builder(3265).actionId("LiftBlack").submit();
            }
        }

        class ViewHolder {
            YdRoundedImageView vImage;
            TextView vName;
            View vRemove;

            ViewHolder(View root) {
                vImage = (YdRoundedImageView) root.findViewById(R.id.image);
                vName = (TextView) root.findViewById(R.id.name);
                vRemove = root.findViewById(R.id.remove_from_blacklist);
            }
        }
    }
}
