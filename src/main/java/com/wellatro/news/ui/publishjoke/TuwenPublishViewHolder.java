/*
 * Holds one publish tile's image, delete button and cover label, looked up once in the
 * constructor, and setStatus maps an upload status onto them.
 */
package com.wellatro.news.ui.publishjoke;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.adapter.BaseViewHolder;
import com.wellatro.news.R;
import com.wellatro.news.image.SquareImageView;

public class TuwenPublishViewHolder extends BaseViewHolder {
    SquareImageView vPic;
    ImageView vDelete;
    TextView vCover;

    TuwenPublishViewHolder(View view) {
        super(view);

        vPic = (SquareImageView) findView(R.id.img_item_jokepublish_pic);
        vDelete = (ImageView) findView(R.id.img_item_jokepublish_delete);
        vCover = (TextView) findView(R.id.txt_item_jokepublish_imgcover);
    }

    /**
     * Uploading shows a cover text and hides delete, so the tile cannot be removed mid-upload; a
     * failed upload shows both; a finished one shows only delete; any other status, such as the
     * add tile's STATUS_UNDEFINED, hides both.
     */
    public void setStatus(TuWenPublishData.Status status) {
        switch (status) {
            case STATUS_UPLOADING:
                vCover.setVisibility(View.VISIBLE);
                vCover.setText(R.string.joke_publish_uploading);
                vDelete.setVisibility(View.GONE);
                break;
            case STATUS_UPLOAD_ERR:
                vCover.setVisibility(View.VISIBLE);
                vCover.setText(R.string.joke_publish_upload_failed);
                vDelete.setVisibility(View.VISIBLE);
                break;
            case STATUS_UPLOAD_SUCC:
                vCover.setVisibility(View.GONE);
                vDelete.setVisibility(View.VISIBLE);
                break;
            default:
                vCover.setVisibility(View.GONE);
                vDelete.setVisibility(View.GONE);
        }
    }
}
