/*
 * Shows a scrollable debug list of every floating ad card stored in the local database. onCreate
 * reads all cards once and hands them to LaunchScreenAdapter, which flattens each card into a
 * fixed run of labeled text rows plus one image row. ViewHolder then renders each row according to
 * its ViewType. Row types travel through RecyclerView as enum ordinals and are mapped back to a
 * view class in onCreateViewHolder. The image row decodes the card's local file while binding, on
 * the UI thread.
 */
package com.wellatro.ad.ui.feed.test;

import android.app.Activity;
import android.content.Context;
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
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.FloatingDbORMUtil;
import com.wellatro.news.ui.comment.data.BaseHolder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InternalFloaingAdActivity extends Activity {
    enum ViewType {
        Image,
        Text,
        Button,
        Color;
    }

    private class LaunchScreenAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Context mContext;
        /**
         * Each entry pairs a row type with its payload: display text for Text rows, a local file
         * path for Image rows.
         */
        private final List<Pair<ViewType, ?>> arrayList = new ArrayList<>(20);

        LaunchScreenAdapter(Context context, List<AdvertisementCard> floatings) {
            // A null list shows a single notice row; an empty list shows no rows at all.
            if (floatings == null) {
                arrayList.add(new Pair<>(ViewType.Text, "No splash data."));
            } else {
                int i = 0;
                for (AdvertisementCard card : floatings) {
                    // Incrementing before the call gives 1-based card numbers in the separator
                    // rows.
                    i++;
                    addItem(card, i);
                }
            }

            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the enum ordinal, which onCreateViewHolder compares against to choose the
            // view class.
            return getItem(position).first.ordinal();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Fallback holder for a view type that matches no branch; all four current ViewType
            // values replace it below.
            ViewHolder viewHolder = new ViewHolder(parent.getContext());

            if (viewType == ViewType.Image.ordinal()) {
                ImageView imageView = new ImageView(mContext);
                viewHolder = new ViewHolder(imageView);
            } else if (viewType == ViewType.Text.ordinal() || viewType == ViewType.Color.ordinal()) {
                TextView textView = new TextView(mContext);
                viewHolder = new ViewHolder(textView);
            } else if (viewType == ViewType.Button.ordinal()) {
                Button button = new Button(mContext);
                viewHolder = new ViewHolder(button);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBind(getItem(position));
        }

        Pair<ViewType, ?> getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Adds 14 rows per card: a numbered separator, nine labeled fields, an image row built
         * from the same local path, the click URL and two blank spacers. Example: two cards give
         * 28 rows, and the second card's separator "2: ..." sits at index 14.
         */
        private void addItem(AdvertisementCard card, int idx) {
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, idx + ": ----------------------"));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "aid: " + card.getAid()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "tid: " + card.getTid()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "eid: " + card.getEid()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "adsfrom: " + card.getAdsFrom()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "dspName: " + card.getDspName()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "duration: " + card.getAdDuration()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "expire time: " + card.getExpireTime()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "image url: " + card.getImageUrl()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "local file path: " + card.getLocalImageFilePath()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Image, card.getLocalImageFilePath()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, "click_url: " + card.getClickUrl()));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, ""));
            arrayList.add(new Pair<ViewType, String>(ViewType.Text, ""));
        }
    }

    private static class ViewHolder extends BaseHolder {
        TextView txtView;
        Button button;
        ImageView imgView;

        ViewHolder(View itemView) {
            super(itemView);
            // Button is tested before TextView because Button is a TextView subclass; in the
            // reverse order a button would be stored in txtView.
            if (itemView instanceof Button) {
                button = (Button) itemView;
            } else if (itemView instanceof TextView) {
                txtView = (TextView) itemView;
            } else if (itemView instanceof ImageView) {
                imgView = (ImageView) itemView;
            }
        }

        ViewHolder(Context context) {
            super(context);
        }

        void onBind(Pair<ViewType, ?> data) {
            switch (data.first) {
                case Text:
                    // Set on every bind, so all text rows, including recycled ones, share the
                    // panel background.
                    txtView.setBackgroundColor(txtView.getResources().getColor(R.color.panel_bg));
                    txtView.setText((CharSequence) data.second);
                    break;
                case Image:
                    String key = (String) data.second;
                    // An empty path clears the image. If decoding returns null, the image is
                    // cleared as well.
                    if (!TextUtils.isEmpty(key)) {
                        Bitmap bitmap = getLocalBitmap(key);
                        if (bitmap != null) {
                            imgView.setImageBitmap(bitmap);
                        } else {
                            imgView.setImageBitmap(null);
                        }
                    } else {
                        imgView.setImageBitmap(null);
                    }
                    break;
                // Button and Color rows are created but receive no data.
                case Button:
                case Color:
                default:
                    break;
            }
        }

        /**
         * get bitmap by url
         *
         * @param url local image file path
         * @return the decoded bitmap, or null if the file is missing or cannot be decoded
         */
        @Nullable
        Bitmap getLocalBitmap(String url) {
            FileInputStream fis = null;
            try {
                // decodeStream returns null for data it cannot decode, so an unreadable image also
                // ends in a null result.
                fis = new FileInputStream(url);
                return BitmapFactory.decodeStream(fis);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The stream is closed on every path, including the null return after a missing
                // file.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.text_white);

        // Cards are loaded once on creation, so the list does not change while the activity stays
        // open.
        List<AdvertisementCard> floatings = FloatingDbORMUtil.getInstance().retrieveAllAdCards();

        RecyclerView recyclerView = new RecyclerView(this);

        // The adapter is built immediately, so a null result from the database shows the notice
        // row.
        recyclerView.setAdapter(new LaunchScreenAdapter(this, floatings));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        setContentView(recyclerView);
    }
}
