/*
 * Builds one horizontal row of emoticon cells for a single pack. The constructor checks its input,
 * raises the pack's column count and edit sizes to minimums, and creates the cells. Type 0 gets
 * single-line text cells, at most four, and other types get inflated image-plus-name cells.
 * onMeasure gives each cell the same exact column width and takes the row height from the first
 * cell. onLayout places the cells left to right, with spacing only for type 0, and a click hands
 * the pack and the cell's EmotInfo to the nearest ZyEditorView ancestor.
 */
package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.ArrayList;
import java.util.List;

public class EmotGridView extends ViewGroup implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<EmotInfo> emotInfos;
    private EmotPackInfo packInfo;

    private List<View> itemViews;
    private int textColor;
    private int itemWidth;
    private int itemHeight;


    public EmotGridView(Context context, EmotPackInfo pack, List<EmotInfo> emots) {
        super(context);

        // On null arguments or an empty list the constructor returns before initViews and leaves
        // itemViews null, so onMeasure reports zero height and onLayout places nothing.
        if (context == null || pack == null || emots == null) {
            return;
        }

        if (emots.size() == 0) {
            return;
        }

        this.context = context;
        packInfo = pack;
        emotInfos = emots;

        // 防止参数过小
        if (packInfo.col < 2) {
            // Raising col to at least 2 keeps maxWidth / col in onMeasure from dividing by zero.
            // These minimums are written into the EmotPackInfo object passed in, so every holder
            // of that same object sees them.
            packInfo.col = 2;
        }

        if (packInfo.edit_width < 48) {
            packInfo.edit_width = 48;
        }

        if (packInfo.edit_height < 48) {
            packInfo.edit_height = 48;
        }

        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(context);
        textColor = getResources().getColor(R.color.color_A6222222);
        // Integer division by 3 happens before the dp conversion: the minimum edit_width of 48
        // gives 16 dp, and 100 gives 33 dp rather than 33.3.
        itemWidth = Util.dipToPixel2(APP.getAppContext(), packInfo.edit_width / 3);
        itemHeight = Util.dipToPixel2(APP.getAppContext(), packInfo.edit_height / 3);

        addItemViews();
    }

    private void addItemViews() {
        // Returning early when cells already exist keeps a repeat call from adding a second set of
        // children.
        if (itemViews != null && itemViews.size() > 0) {
            return;
        }

        itemViews = new ArrayList<View>();
        int count = emotInfos.size();

        for (int i = 0; i < count; i++) {
            // For type 0 the loop stops once i reaches 4, so seven emots yield cells for indices 0
            // to 3 only.
            if (i > 3 && packInfo.type == 0) {
                break;
            }

            View view = createItemView(emotInfos.get(i));
            addView(view);
            itemViews.add(view);
        }
    }

    private View createItemView(EmotInfo info) {

        if (packInfo.type == 0) {

            TextView view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EmotLayoutConfig.textItemHeight));
            view.setBackgroundResource(R.drawable.select_zyeditor_emot_char);
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            view.setText(info.sticker_str);
            // onClick reads this tag back to learn which emot was tapped.
            view.setTag(info);
            view.setOnClickListener(this);

            return view;

        } else {

            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.zyeditor_emot_item, null);
            view.setTag(info);
            view.setGravity(Gravity.CENTER);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(this);

            ImageView img = (ImageView) view.findViewById(R.id.zyeditor_emot_item_img);
            // The image's existing layout params are changed in place, so the new size applies
            // from the cell's first measure.
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            ZyEditorHelper.setBitmap(img, true, info.id, info.sticker_url);

            TextView txt = (TextView) view.findViewById(R.id.zyeditor_emot_item_name);
            txt.setText(info.name);

            return view;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);

        if (itemViews == null) {
            setMeasuredDimension(maxWidth, 0);
            return;
        }

        int columnWidth = 0;
        if (packInfo.type == 0) {
            int count;
            // For text rows the column count comes from the first emot's style alone: style 2
            // gives one column, 1 gives two, and anything else gives four.
            int style = emotInfos.get(0).style;
            if (2 == style) {
                count = 1;
            } else if (1 == emotInfos.get(0).style) {
                count = 2;
            } else {
                count = 4;
            }
            // Spacing between columns is subtracted before dividing: a 1000 px row with spacing 20
            // and four columns gives (1000 - 60) / 4 = 235 px per cell.
            columnWidth = (maxWidth - (count - 1) * EmotLayoutConfig.spacing) / count;
        } else {
            // Image rows have no spacing, so 1080 px over col 4 gives 270 px per cell.
            columnWidth = maxWidth / packInfo.col;
        }

        int columnWidthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY);

        int count = itemViews.size();
        for (int i = 0; i < count; i++) {
            measureChild(itemViews.get(i), columnWidthSpec, heightMeasureSpec);
        }

        // A non-null itemViews always holds the cell for index 0, so reading the first cell's
        // height is safe here.
        setMeasuredDimension(maxWidth, itemViews.get(0).getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (itemViews == null) {
            return;
        }
        int left = 0;
        int spacing = 0;
        if (packInfo.type == 0) {
            spacing = EmotLayoutConfig.spacing;
        } else {
            spacing = 0;
        }

        final int viewHeight = getMeasuredHeight();

        int count = itemViews.size();
        for (int i = 0; i < count; i++) {
            // Each cell is stretched to the full row height, and left advances by the cell's width
            // plus spacing; with width 235 and spacing 20 the cells start at 0, 255, 510 and 765.
            itemViews.get(i).layout(left, 0,
                    left + itemViews.get(i).getMeasuredWidth(), viewHeight);
            left += itemViews.get(i).getMeasuredWidth() + spacing;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() == null) {
            return;
        }

        if (view.getTag() instanceof EmotInfo) {

            EmotInfo info = (EmotInfo)view.getTag();

            ViewParent parent = view.getParent();

            // The click is ignored when no ZyEditorView is found anywhere up the parent chain.
            while (parent != null) {
                if (parent instanceof ZyEditorView) {
                    ((ZyEditorView) parent).clickEmot(packInfo, info);
                    break;
                }
                parent = parent.getParent();
            }

        }
    }

    /**
     * 获取首个表情图片的左侧偏移
     * */
    public int getScrollOffset() {
        // Only type 1 has an offset, taken as the left edge of the first child inside the first
        // cell's inflated layout, relative to that cell; every other case returns 0.
        if (1 == packInfo.type && itemViews != null && itemViews.size() > 0) {
            return ((ViewGroup)itemViews.get(0)).getChildAt(0).getLeft();
        } else {
            return 0;
        }
    }
}
