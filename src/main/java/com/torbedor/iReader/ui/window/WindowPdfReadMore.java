/*
 * Builds the PDF "more" panel from menu_pdf_more. It contains a brightness section, page-turn mode
 * entries, a screen orientation entry and a settings entry. A WindowReadBright instance builds its
 * controls into the panel's adjust_bright_ll container instead of showing as its own window. Set
 * the click listener before build, because build hands its current value to each entry view; the
 * entries are told apart by their string tags. After build, setReadModeByPage and
 * switchAdjustScreenStatus update icons, enabled state and content descriptions. setNeedRefresh
 * with refreshLayout switches the side padding to DeviceFlags.horizontalPadding.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.Util;

public class WindowPdfReadMore extends WindowBase {

    private ImageView turnLeftRightIcon , turnUpDownIcon ,adjustScreenIcon;
    private TextView turnLeftRightText , turnUpDownText ,adjustScreenText;
    private View.OnClickListener menuClickListener;
    private View.OnLongClickListener menuLongClickListener;
    private View turnLeftRightLayout ,  turnUpDownLayout, adjustScreenLayout;
	/**
	 * Only its buildView is used here. Configure it through getWindowReadBright, including init,
	 * before build so the seek bar gets its range.
	 */
	private WindowReadBright readBright;
	ViewGroup contentView;
	/**
	 * When true, build and refreshLayout apply DeviceFlags.horizontalPadding on both sides;
	 * otherwise the padding is zero.
	 */
	private boolean needRefresh     = false;

	public WindowPdfReadMore(Context context) {
        this(context, null);
    }

    public WindowPdfReadMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindowPdfReadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readBright = new WindowReadBright(context);
    }

    @Override
    public void build(int window_align) {
        super.build(window_align);
        enableAnimation();
        
        contentView = (ViewGroup) mInflater.inflate(R.layout.menu_pdf_more, null);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.adjust_bright_ll);
        readBright.buildView(layout);
        
        turnLeftRightLayout = contentView.findViewById(R.id.turn_left_right_ll);
        // These string tags let one shared click listener tell the entries apart.
        turnLeftRightLayout.setTag("LEFT_RIGHT");
        turnUpDownLayout = contentView.findViewById(R.id.turn_up_down_ll);
        turnUpDownLayout.setTag("UP_DOWN");
        adjustScreenLayout = contentView.findViewById(R.id.adjust_screen_ll);
        adjustScreenLayout.setTag("ADJUST_SCREEN_LL");
        View settingTV = contentView.findViewById(R.id.menu_setting_more_tv);
        settingTV.setTag("SETTING");
        Util.setContentDesc(settingTV, "more_settings_button");
        
        // The listener's value is read now, so setting it after build leaves these views with
        // whatever was set before.
        turnLeftRightLayout.setOnClickListener(menuClickListener);
        turnUpDownLayout.setOnClickListener(menuClickListener);
        adjustScreenLayout.setOnClickListener(menuClickListener);
        
        settingTV.setOnClickListener(menuClickListener);
        
        adjustScreenIcon = (ImageView) contentView.findViewById(R.id.adjust_screen_iv);
        adjustScreenText = (TextView) contentView.findViewById(R.id.adjust_screen_tv);
        
        turnLeftRightIcon = (ImageView) contentView.findViewById(R.id.turn_left_right_iv);
        turnUpDownIcon = (ImageView) contentView.findViewById(R.id.turn_up_down_iv);
        
        turnLeftRightText = (TextView) contentView.findViewById(R.id.turn_left_right_tv);
        turnUpDownText = (TextView) contentView.findViewById(R.id.turn_up_down_tv);
        
		// This uses the same padding rule as refreshLayout, so a needRefresh set before build
		// takes effect right away.
		int paddingLR = needRefresh ? DeviceFlags.horizontalPadding : 0;
		contentView.setPadding(paddingLR, 0, paddingLR, 0);
        addButtom(contentView);
    }
    
    public void setOnMenuOnClickListener(View.OnClickListener listener){
        menuClickListener = listener;
    }
    
    public void setOnMenuLongClickListener(View.OnLongClickListener listener){
    	menuLongClickListener = listener;
    }
    
    
    /**
     * Before build the icon and text are null, and the call does nothing. A false argument selects
     * the vertical text and description, and true selects the horizontal ones.
     */
    public void switchAdjustScreenStatus(boolean isHref){
    	
    	if (adjustScreenIcon != null && adjustScreenText != null) {
    		
    		if(!isHref){
    			adjustScreenIcon.setImageResource(R.drawable.menu_screen_icon_h);
    			adjustScreenText.setText(R.string.dialog_menu_read_screen_V);
    			Util.setContentDesc(adjustScreenLayout, "vertical_screen_button");
    		}else{
    			adjustScreenIcon.setImageResource(R.drawable.menu_screen_icon_h);
    			adjustScreenText.setText(R.string.dialog_menu_read_screen_H);
    			Util.setContentDesc(adjustScreenLayout, "horizontal_screen_button");
    		}
		}
    }

    
    /**
     * 切换书籍阅读模式 
     */
    public void setReadModeByPage(boolean isLeftRight, boolean isEnable){
    	// The chosen mode's icon is always enabled and selected. The other mode's icon, its parent
    	// layout and its text follow isEnable. For example, (true, false) selects left-right and
    	// disables the up-down entry.
    	if(isLeftRight){
	    	 turnLeftRightIcon.setEnabled(true);
	    	 turnLeftRightIcon.setSelected(true);
	    	 turnUpDownIcon.setSelected(false);
	    	 turnUpDownIcon.setEnabled(isEnable);
	    	 ((View)turnUpDownIcon.getParent()).setEnabled(isEnable);
	    	 turnUpDownText.setEnabled(isEnable);
    	}else {
   	        turnUpDownIcon.setEnabled(true);
   	        turnUpDownIcon.setSelected(true);
   	        turnLeftRightIcon.setSelected(false);
   	        turnLeftRightIcon.setEnabled(isEnable);
   	        ((View)turnLeftRightIcon.getParent()).setEnabled(isEnable);
   	        turnLeftRightText.setEnabled(isEnable);
		}
    	// The descriptions mirror the selection: exactly one of the two entries is marked on.
    	Util.setContentDesc(turnLeftRightLayout, isLeftRight ? "left_right_paging/on" : "left_right_paging/off");
		Util.setContentDesc(turnUpDownLayout,isLeftRight ? "up_down_paging/off" : "up_down_paging/on");
    }
    
    public WindowReadBright getWindowReadBright(){
    	return readBright;
    }
    
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
	
	/**
	 * Before build contentView is null, so this does nothing; afterwards it re-applies padding
	 * from the current needRefresh.
	 */
	public void refreshLayout(){
		if (contentView != null) {
			int paddingLR = needRefresh ? DeviceFlags.horizontalPadding : 0;
			contentView.setPadding(paddingLR, 0, paddingLR, 0);
		}
	}
}
