/*
 * Shows every splash config stored in the local database as one long vertical list of debug rows.
 * The adapter flattens everything into a single list of (ViewType, value) pairs: two header rows,
 * then a fixed block of rows for each config. Each pair's type picks the row view: a TextView for
 * Text and Color, an ImageView for Image, and a Button for Button. Color rows show whether the
 * config's dates are valid, and Image rows decode the locally cached image file. The Button row
 * opens SplashAdActivity with the config and a test flag to preview it.
 */
package com.wellatro.ad.ui.splash.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.db.SplashDbORMUtil;
import com.wellatro.ad.ui.splash.SplashAdActivity;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.ad.util.SplashScreenDbUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.comment.data.BaseHolder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InternalLaunchScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.text_white);

        SplashScreenConfig[] configs = SplashDbORMUtil.getAllSplashScreens();
        RecyclerView root = new RecyclerView(this);
        RecyclerView.Adapter adapter = null;
        // With no stored configs, no adapter is set, so the screen shows an empty list without
        // even the header rows.
        if (configs != null && configs.length > 0) {
            adapter = new LaunchScreenAdapter(this, configs);
        }
        root.setAdapter(adapter);
        root.setLayoutManager(new LinearLayoutManager(this));
        setContentView(root);
    }

    /**
     * Ordinals of these values are used as RecyclerView view types on both the type and the
     * creation side: Image is 0, Text 1, Button 2, Color 3.
     */
    enum ViewType {Image, Text, Button, Color}

    /**
     * Only the view field that matches the item view's class is set, and the other two stay null.
     * onBind must therefore receive a pair whose type matches the view that onCreateViewHolder
     * built for it.
     */
    private class ViewHolder extends BaseHolder {
        Button button;
        TextView txtView;
        ImageView imgView;

        /**
         * Leaves all three view fields null. onCreateViewHolder replaces this holder for every
         * ViewType value.
         */
        ViewHolder(Context context) {
            super(context);
        }

        ViewHolder(View itemView) {
            super(itemView);
            // Button is tested before TextView because Button is a subclass of TextView. Reversing
            // the checks would leave button null, and a Button row would then throw in onBind.
            if (itemView instanceof Button) {
                button = (Button) itemView;
            } else if (itemView instanceof TextView) {
                txtView = (TextView) itemView;
            } else if (itemView instanceof ImageView) {
                imgView = (ImageView) itemView;
            }
        }

        void onBind(Pair<ViewType, ?> pair) {
            switch (pair.first) {
                case Image:
                    String imgPath = (String) pair.second;
                    // An empty path clears the image. A file that fails to decode also clears the
                    // view.
                    if (TextUtils.isEmpty(imgPath)) {
                        imgView.setImageBitmap(null);
                    } else {
                        Bitmap bitmap = getLocalBitmap(imgPath);
                        if (bitmap != null) {
                            imgView.setImageBitmap(bitmap);
                        } else {
                            imgView.setImageBitmap(null);
                        }
                    }
                    break;
                case Text:
                    // Text rows get the text_black color resource as their background. This also
                    // overrides any color a recycled Color row had set.
                    this.txtView.setBackgroundColor(this.txtView.getResources().getColor(R.color.text_black));
                    this.txtView.setText((CharSequence) pair.second);
                    break;
                case Button:
                    button.setText("Preview splash");
                    // The config is kept as the view tag, so the listener reads the config of the
                    // current bind even after the holder is rebound.
                    button.setTag(pair.second);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Object tag = view.getTag();
                            if (tag instanceof SplashScreenConfig) {
                                SplashScreenConfig config = (SplashScreenConfig) tag;
                                // A preview needs a local image path. Without one, a toast is
                                // shown and no activity starts.
                                if (TextUtils.isEmpty(config.getLocalImageFilePath())) {
                                    ToastUtils.showShort(InternalLaunchScreenActivity.this, "Cannot preview. Splash image doesn't exist.");
                                } else {
                                    Intent preview = new Intent(InternalLaunchScreenActivity.this, SplashAdActivity.class);
                                    preview.putExtra("splashConfig", config);
                                    preview.putExtra("test", true);
                                    startActivity(preview);
                                }
                            }
                        }
                    });
                    break;
                case Color:
                    // The value is a color resource id from getSplashTimeColorResId. Only green
                    // and red are produced, so the label always matches the background: green is
                    // labelled valid and red invalid.
                    int res = (int) pair.second;
                    if (res == R.color.text_green) {
                        this.txtView.setText("valid");
                    } else if (res == R.color.text_red) {
                        this.txtView.setText("invalid");
                    }
                    this.txtView.setBackgroundColor(this.txtView.getResources().getColor(res));
                    break;
            }
        }

        /**
         * Returns null when the file is missing or when BitmapFactory cannot decode it, and the
         * Image row then clears its view. The stream is closed in every case once it has been
         * opened.
         */
        @Nullable
        Bitmap getLocalBitmap(String url) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(url);
                return BitmapFactory.decodeStream(fis);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Green when SplashScreenDbUtil reports the config's dates as valid, red otherwise. The Color
     * row turns this id into its label.
     */
    private static int getSplashTimeColorResId(SplashScreenConfig card) {
        return SplashScreenDbUtil.isSplashDateValid(card) ? R.color.text_green : R.color.text_red;
    }

    private class LaunchScreenAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Holds every row in display order. Positions in the RecyclerView index straight into this
         * list.
         */
        private final List<Pair<ViewType, ?>> arrayList = new ArrayList<>(20);
        private final Context mContext;

        LaunchScreenAdapter(Context context, SplashScreenConfig[] configs) {
            // The first two rows are headers: the cached server time offset, then the experiment's
            // fetch, waiting and session times.
            arrayList.add(new Pair<>(ViewType.Text, "Server diff:" + GlobalDataCache.getInstance().mServerTimeOffset));
            long fetchTime = AdExperimentConfig.getInstance().getFetchTime();
            long waitingTime = AdExperimentConfig.getInstance().getWaitingTime();
            arrayList.add(new Pair<>(ViewType.Text, "Fetch time:" + fetchTime + "ms, waiting time:" + waitingTime + "ms, session time=" + AdExperimentConfig.getInstance().getSplashSessionTime() + "s."));
            if (configs != null) {
                // Numbering starts at 1 in the row titles. For example, the second config's block
                // opens with the row "2: ----------------------".
                int index = 0;
                for (SplashScreenConfig config : configs) {
                    addItem(config, ++index);
                }
            } else {
                // Reached only when the array itself is null. onCreate never builds the adapter
                // for a null or empty array.
                arrayList.add(new Pair<>(ViewType.Text, "No splash data."));
            }
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // The pair's ViewType ordinal is the view type. For example, a Color row returns 3 and
            // gets a TextView.
            return getItem(position).first.ordinal();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A holder with no views is the fallback, and each branch below replaces it with a
            // holder around a fresh view built from the adapter's stored context.
            ViewHolder viewHolder = new ViewHolder(parent.getContext());
            if (viewType == ViewType.Image.ordinal()) {
                viewHolder = new ViewHolder(new ImageView(mContext));
            } else if (viewType == ViewType.Text.ordinal() || viewType == ViewType.Color.ordinal()) {
                viewHolder = new ViewHolder(new TextView(mContext));
            } else if (viewType == ViewType.Button.ordinal()) {
                viewHolder = new ViewHolder(new Button(mContext));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBind(getItem(position));
        }

        Pair<ViewType, ?> getItem(int pos) {
            return arrayList.get(pos);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Each config adds exactly 32 rows in a fixed order, and the last two are empty text rows
         * used as spacing. After the two headers, the first config fills positions 2 to 33 and the
         * second fills 34 to 65. The Button row carries the config itself, and the Image row
         * carries its local image path, which may be empty.
         */
        private void addItem(SplashScreenConfig card, int index) {
            arrayList.add(new Pair<>(ViewType.Text, index + ": ----------------------"));
            arrayList.add(new Pair<>(ViewType.Color, getSplashTimeColorResId(card)));
            arrayList.add(new Pair<>(ViewType.Text, "aid: " + card.getAid()));
            arrayList.add(new Pair<>(ViewType.Text, "adsfrom: " + card.getAdsFrom()));
            arrayList.add(new Pair<>(ViewType.Text, "dspName: " + card.getDspName()));
            arrayList.add(new Pair<>(ViewType.Text, "duration: " + card.getAdDuration()));
            arrayList.add(new Pair<>(ViewType.Text, "start time: " + card.getStartTime()));
            arrayList.add(new Pair<>(ViewType.Text, "end time: " + card.getEndTime()));
            arrayList.add(new Pair<>(ViewType.Text, "displayType: " + card.getDisplayType()));
            arrayList.add(new Pair<>(ViewType.Text, "displayProbability: " + card.getDisplayProbability()));
            arrayList.add(new Pair<>(ViewType.Button, card));
            arrayList.add(new Pair<>(ViewType.Image, card.getLocalImageFilePath()));
            arrayList.add(new Pair<>(ViewType.Text, "click_url: " + card.getClickUrl()));
            arrayList.add(new Pair<>(ViewType.Text, "viewMonitorUrls: " + card.convertArray(card.viewMonitorUrls)));
            arrayList.add(new Pair<>(ViewType.Text, "clickMonitorUrls: " + card.convertArray(card.clickMonitorUrls)));
            arrayList.add(new Pair<>(ViewType.Text, "image url: " + card.getImageUrl()));
            arrayList.add(new Pair<>(ViewType.Text, "local image path: " + card.getLocalImageFilePath()));
            arrayList.add(new Pair<>(ViewType.Text, "video url: " + card.getVideoUrl()));
            arrayList.add(new Pair<>(ViewType.Text, "local video path: " + card.getVideoLocalPath()));
            arrayList.add(new Pair<>(ViewType.Text, "max: " + card.getMax()));
            arrayList.add(new Pair<>(ViewType.Text, "report: " + card.getReportEvent()));
            arrayList.add(new Pair<>(ViewType.Text, "type: " + card.getType()));
            arrayList.add(new Pair<>(ViewType.Text, "tid: " + card.getTid()));
            arrayList.add(new Pair<>(ViewType.Text, "eid: " + card.getEid()));
            arrayList.add(new Pair<>(ViewType.Text, "ex: " + card.getEx()));
            arrayList.add(new Pair<>(ViewType.Text, "externalApp: " + card.getExternalApp()));
            arrayList.add(new Pair<>(ViewType.Text, "channel_id: " + card.getAdChannelId()));
            arrayList.add(new Pair<>(ViewType.Text, "channel_name: " + card.getAdChannelName()));
            arrayList.add(new Pair<>(ViewType.Text, "channel_type: " + card.getAdChannelType()));
            arrayList.add(new Pair<>(ViewType.Text, "docid: " + card.getDocId()));
            arrayList.add(new Pair<>(ViewType.Text, ""));
            arrayList.add(new Pair<>(ViewType.Text, ""));
        }
    }
}
