/*
 * Fills each cell of a grid of Jike images. For every cell, onDisplayImage first clears the cell's
 * corner rounding and then rounds the corners its position calls for, based on the image count and
 * on where the cell sits in the rows and columns. It then loads the image at a size chosen from
 * the item type or, for a lone image, from its show type, and finally sets a corner badge.
 * generateChildView builds plain JikePicItemView cells, and recycleChild leaves them untouched.
 */
package com.wellatro.news.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.news.ui.newslist.cardWidgets.jike.component.JikePicItemView;
import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;
import com.wellatro.news.util.DensityUtil;

import java.util.List;

public class JikePicContainer extends YdPicContainer<JikeImgItemInfo, JikePicItemView> {

    public JikePicContainer(Context context) {
        super(context);
    }

    public JikePicContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onDisplayImage(Context context, JikePicItemView view, int index, List<JikeImgItemInfo> data) {
        int dataSize = data.size();
        int imgRowSize = getRowCount();
        int imgColumnSize = getColumnCount();
        // Index of the first cell in the last row; with 3 rows of 3 columns this is (3 - 1) * 3 =
        // 6.
        int bottomLeftIndex = (imgRowSize - 1) * imgColumnSize;
        // Rounding is cleared first so the cell keeps nothing from a previous call; the calls
        // below then set only the corners this position needs.
        view.getItemImageView().withRadius(DensityUtil.dp2px(0.0F), 0);
        // One to three images form a single row: a lone image gets withRadius without a corner
        // code, and otherwise the first and last cells each get their own corner code.
        if (dataSize <= 3 && dataSize > 0) {
            if (dataSize == 1) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F));
            } else {
                if (index == 0) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 2);
                }
                if (index == (dataSize - 1)) {
                    view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 4);
                }
            }
        } else if (dataSize >= 4 && dataSize <= 9) {
            if (index == 0) {
                view.getItemImageView().withRadius(DensityUtil.dp2px(4.0F), 5);
            }
            if (dataSize == 4 && index == 1) {
                view
                        .getItemImageView()
                        .withRadius(DensityUtil.dp2px(4.0F), 6);
            } else if (dataSize > 4 && index == 2) {
                view
                        .getItemImageView()
                        .withRadius(DensityUtil.dp2px(4.0F), 6);
            }
            // When the last image is also the first of the last row, that one cell gets code 1
            // instead of codes 7 and 8; for example, 7 images in 3 rows of 3 give bottomLeftIndex
            // 6, which equals dataSize - 1.
            if ((bottomLeftIndex == (dataSize - 1)) && (index == bottomLeftIndex)) {
                view
                        .getItemImageView()
                        .withRadius(DensityUtil.dp2px(4.0F), 1);
            } else {
                if (index == bottomLeftIndex) {
                    view
                            .getItemImageView()
                            .withRadius(DensityUtil.dp2px(4.0F), 7);
                }
                if (index == (dataSize - 1)) {
                    view
                            .getItemImageView()
                            .withRadius(DensityUtil.dp2px(4.0F), 8);
                }
            }
            // Counts of 5, 7 or 8 (more than 4 and not a multiple of 3) add one more corner code,
            // at index 2 when there are 2 rows or at index 5 when there are 3.
            if (dataSize > 4 && dataSize % 3 != 0) {
                if (imgRowSize == 2 && index == 2) {
                    view
                            .getItemImageView()
                            .withRadius(DensityUtil.dp2px(4.0F), 4);
                }
                if (imgRowSize == 3 && index == 5) {
                    view
                            .getItemImageView()
                            .withRadius(DensityUtil.dp2px(4.0F), 8);
                }
            }
        }
        //不同item 进行不同的处理

        if (data == null || index > data.size() - 1) {
            return;
        }

        if (view == null) {
            return;
        }
        JikeImgItemInfo itemInfo = data.get(index);
        if (itemInfo == null) {
            return;
        }
        String url = itemInfo.originalUrl;
        if (!TextUtils.isEmpty(url)) {

            // For a lone image, type 1 uses the item's own width and height with the last flag
            // true. Other types take 640x480, 480x480 or 480x640 for singleImgShowType 1, 2 or 3,
            // and any other show type passes only the URL.
            if (data.size() == 1 && index == 0) {
                int singleImgShowType = data.get(0).singleImgShowType;
                if (itemInfo.type == 1) {
                    view.setItemImageData(url, itemInfo.size.width, itemInfo.size.height, true);
                } else {
                    if (singleImgShowType == 1) {
                        view.setItemImageData(url, 640, 480, false);
                    } else if (singleImgShowType == 2) {
                        //显示一比一图
                        view.setItemImageData(url, 480, 480, false);
                    } else if (singleImgShowType == 3) {
                        view.setItemImageData(url, 480, 640, false);
                    } else {
                        view.setItemImageData(url, false);
                    }
                }
            } else {
                //多图的形式显示
                if (itemInfo.type == 1) {
                    view.setItemImageData(url, itemInfo.size.width, itemInfo.size.height, false);
                } else {
                    view.setItemImageData(url, false);
                }
            }

            Bundle bundle = getExtraInfo();
            // The third cell shows a count such as "7图" when the PIC_COUNT extra is 4 to 9, and
            // otherwise its type badge; other cells, or any cell when there is no bundle, show the
            // type badge only when the item has a size.
            if (bundle != null && index == 2) {
                int totalCount = bundle.getInt("PIC_COUNT");
                if (totalCount > 3 && totalCount <= 9) {
                    view.setCornerIcon(totalCount + "图");
                } else {
                    view.setCornerIcon(itemInfo.type);
                }
            } else {
                if (itemInfo.size != null) {
                    view.setCornerIcon(itemInfo.type);
                }
            }
        }
    }

    @Override
    protected JikePicItemView generateChildView(Context context) {
        return new JikePicItemView(context);
    }

    @Override
    public void recycleChild(JikePicItemView view) {
    }


}
