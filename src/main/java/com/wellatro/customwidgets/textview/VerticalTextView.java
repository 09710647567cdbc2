/*
 * Draws text as a vertical column, one character per row, with each character centered
 * horizontally. onMeasure sizes the view for one glyph-wide column and one row per character. draw
 * paints the background and then every character itself, bypassing TextView's own drawing.
 * mTextPaint and the row spacing are set up on the first measure, so draw depends on onMeasure
 * having run first.
 */
package com.wellatro.customwidgets.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.util.Log;

public class VerticalTextView extends TextView {
    private final String TAG = "VerticalTextview";
    private Paint mTextPaint;
    private float mScale = 1;
    /**
     * Extra space above and below each character; initTextView resets these to 0 and one eighth of
     * the text size.
     */
    private float mAscent = 2;
    private float mDesent = 2;
    boolean inited ;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @TargetApi(21)
    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs only once per instance, because inited blocks later calls. The paint's color and size
     * are copied from the TextView at the first measure.
     */
    private void initTextView() {
        if(inited){
           return ;
        }
        inited = true ;
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getCurrentTextColor());
        mScale = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(getTextSize());
        mAscent = 0;
        mDesent = getTextSize()/8;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initTextView() ;
        int w,h ;
        int paddingLeft = getPaddingLeft() ;
        int paddingRight = getPaddingRight() ;
        int paddingTop = getPaddingTop() ;
        int paddingBottom = getPaddingBottom() ;
        float textSize = getTextSize() ;
        int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if(specMode == View.MeasureSpec.EXACTLY){
             w =specSize ;
        }else{
             // Width is the text size plus the horizontal padding, using the text size as the
             // width of one glyph column; AT_MOST caps it at the parent's limit.
             w = (int)(paddingLeft + paddingRight + textSize);
             if(specMode == View.MeasureSpec.AT_MOST) {
                 w = Math.min(specSize, w);
             }
        }
        Log.e("TAG", "text Width:" + w );
        specMode = View.MeasureSpec.getMode(heightMeasureSpec);
        specSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if(specMode == View.MeasureSpec.EXACTLY){
             h =specSize ;
        }else{
             CharSequence text = getText() ;
             if(text ==null){
                 h = 0 ;
             }else{
                 // Each character takes the text size plus mAscent plus mDesent. For example, a
                 // text size of 32px with no padding and 4 characters gives 4 * (0 + 4 + 32) =
                 // 144px.
                 h = (int)(paddingTop + paddingBottom + (mDesent+mAscent+textSize)*text.length());
             }

             if(specMode == View.MeasureSpec.AT_MOST) {
                 h = Math.min(specSize, h);
             }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw background
        CharSequence text = getText();

        // The background is drawn by hand over the full view bounds, because super.draw is never
        // called.
        Rect npdBounds = new Rect(0, 0, getWidth(), getHeight());
        Drawable bg = getBackground();
        if (bg != null) {
            bg.setBounds(npdBounds);
            bg.draw(canvas);
        }


        if(text ==null){
            return ;
        }
        text.toString();
        getPaddingLeft();
        // Baseline of the first row: one text size below the top padding.
        float yPos = getPaddingTop() + getTextSize();

        int len = text.length();
        float[] textwidths = new float[len] ;
        // Measures all character widths in one call so that each character can be centered on its
        // own.
        mTextPaint.getTextWidths(text,0,len,textwidths) ;
        // Draw each character on its own line, centered horizontally
        for(int i=0 ; i< text.length() ;i++){
            char c = text.charAt(i) ;
            String s = String.valueOf(c);

            canvas.drawText(s, getWidth() / 2.0F - textwidths[i] / 2.0F, yPos, mTextPaint);

            // Advances by the same row height that onMeasure used, so the measured height holds
            // every row.
            yPos += mAscent +mDesent + getTextSize();

        }
    }

}
