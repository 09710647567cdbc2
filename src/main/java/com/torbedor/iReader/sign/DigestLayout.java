/*
 * Bookshelf header that shows either the sign-in state or a book digest, both taken from the
 * SignController singleton. applyFlags picks which part to refresh. bindSign fills the sign
 * button, its icon and the scrolling tips, while showDigest fills the digest title, thumbnail and
 * margins. Clicks on the title, thumbnail, title row and sign button all pass through onClick to
 * the one listener given by setItemClickListener, which must be set before the first click.
 */
package com.torbedor.iReader.sign;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.RoundImageView;

public class DigestLayout extends LinearLayout implements View.OnClickListener{
	private TextView signText;//签到按钮文字
	private LinearLayout signLayout;//签到按钮
	private LinearLayout titleLayout;//标题所在的layout
	private TextView digestText;//标题
	RoundImageView digestMedia;//右侧小图
	private OnClickListener clickListener;
	ImageView signIcon;
	AutoScrollTextView signTip;
	private RelativeLayout bottomLayout;
	private View divider;
	private ImageView rightGo;//标题右边的箭头
	private FrameLayout imageLayout;
	public DigestLayout(Context context) {
		super(context);
		init(context);
	}

	public DigestLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DigestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflates with this view as the parent so that initViews can find the children; initViews
        // has to run before bindListeners.
        inflate(context, R.layout.bookshelf_digest_layout, this);
        initViews();
        bindListeners();
    }

	private void initViews() {
        signLayout = (LinearLayout) findViewById(R.id.sign_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.sign_bottom_layout_id);
        divider = findViewById(R.id.line);
        signIcon = (ImageView) findViewById(R.id.sign_icon);
        signText = (TextView) findViewById(R.id.sign_view);
        signTip = (AutoScrollTextView)findViewById(R.id.sign_tip);
        digestText = (TextView) findViewById(R.id.digest_text);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        rightGo = (ImageView) findViewById(R.id.right_go);
        digestMedia = (RoundImageView) findViewById(R.id.digest_media);
        digestMedia.setBorderType(2);
        RoundImageView.setCornerRadius(Util.dipToPixel2(12));
        imageLayout = (FrameLayout) findViewById(R.id.fl_image);
        
    }
	
	private void bindListeners() {
		digestText.setOnClickListener(this);
		digestMedia.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		
	}
	
	public TextView getSignText(){
		return signText;
	}

	public LinearLayout getSignLayout() {
		return signLayout;
	}

	public LinearLayout getTitleLayout() {
		return titleLayout;
	}

	public TextView getDigestText() {
		return digestText;
	}

	public ImageView getDigestMedia() {
		return digestMedia;
	}
	
	public void applyFlags(int flags) {
		// Bit 4 wins over bit 1: flags 5 refresh only the sign state, and flags with neither bit
		// change nothing.
		if ((flags & 4) == 4) {
			showSignState();
		} else if ((flags & 1) == 1) {
			showDigest();
		}
	}
	
	private void showSignState() {
		SignController controller = SignController.getInstance();
		SignData data = controller.getSignData();
		bindSign(data);
	}
	
	private void showDigest() {
		SignController controller = SignController.getInstance();
		DigestData data = controller.nextDigest();
		// Without a next digest the previous content stays in place.
		if (data == null) {
			return;
		}

		// The title row's params are changed in place and set back at the end, so the new margins
		// trigger a layout pass.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout
				.getLayoutParams();

		// A default digest has no picture; its text depends on whether getNetType reports -1, and
		// the thumbnail, arrow and image frame are hidden.
		if (data.isDefault) {
			if(Device.getNetType() == -1){
				digestText.setText(APP.getString(R.string.book_shelf_digest_no_network));
				digestText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
			}else{
				digestText.setText(APP.getString(R.string.sign_default_text1));
				digestText.setTextColor(getResources().getColor(R.color.color_common_text_primary));
			}

			params.leftMargin = (int) (APP.getResources().getDimension(
					R.dimen.shelf_digest_linear_layout_margin_left_without_icon));
			params.rightMargin = Util.dipToPixel2(16);
			digestMedia.setVisibility(View.GONE);
			rightGo.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);
		} else {
			String digest = data.mDigest;
			digestMedia.setVisibility(View.VISIBLE);
			
			String path = FileDownloadConfig.getDownloadFullIconPath(data.mPic);
			// The expected download path is stored on the thumbnail under bitmap_str_key before
			// the asynchronous load begins.
			digestMedia.setTag(R.id.bitmap_str_key, path);
			VolleyLoader.getInstance().get(data.mPic, path,
				new DigestLayoutIconListener(this));
			imageLayout.setVisibility(View.VISIBLE);
			digestText.setText(digest);
			digestText.setTextColor(getResources().getColor(R.color.color_common_text_primary));
			rightGo.setVisibility(View.VISIBLE);

			params.leftMargin = (int) (APP.getResources().getDimension(
					R.dimen.shelf_digest_linear_layout_margin_left));
			// The right margin goes back to 0 because an earlier default digest may have set it to
			// 16dp.
			params.rightMargin = 0;
		}
		titleLayout.setLayoutParams(params);
	}
	
	public void setItemClickListener(OnClickListener listener){
		this.clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if(v == digestText || v == digestMedia || v == titleLayout){
			// Title, thumbnail and title row are tagged false before forwarding; the sign button
			// keeps its tag.
			v.setTag(false);
		}
		clickListener.onClick(v);
	}

	public void bindSign(SignData data) {
		if (data == null) {
			return;
		}

		if (data.isSigned) {

			// The server's button text is used when present, otherwise the signed or unsigned
			// string; the icon follows the signed state.
			signText.setText(TextUtils.isEmpty(data.buttonText) ? APP
					.getString(R.string.sign_signed) : data.buttonText);

			signIcon.setImageResource(R.drawable.get_welf);
		} else {
			signText.setText(TextUtils.isEmpty(data.buttonText) ? APP
					.getString(R.string.sign_unsigned) : data.buttonText);

			signIcon.setImageResource(R.drawable.gold);
		}

		// setTexts ignores a null or empty tip list, so the tips shown before remain.
		signTip.setTexts(data.getTipShowList());
		signTip.setItems(data.tipList);
		

		// A remote icon is requested only when a URL is given; otherwise the local icon set above
		// stays.
		if (!TextUtils.isEmpty(data.buttonIconUrl)) {
			String path = FileDownloadConfig.getDownloadFullIconPath(data.buttonIconUrl);
			signIcon.setTag(R.id.bitmap_str_key, path);
			VolleyLoader.getInstance().get(data.buttonIconUrl, path,new DigestLayoutImageListener(DigestLayout.this));
		}
		
		// Each bind replaces the tip's click listener with one bound to this data.
		signTip.setOnClickListener(new DigestItemClickListener(this, data));
	}

	public void setBottomVisibility(int visibility) {

		// These null checks let the method run even when those children are absent from the
		// inflated layout.
		if (bottomLayout != null) {
			bottomLayout.setVisibility(visibility);
		}

		if (divider != null) {
			divider.setVisibility(visibility);
		}
	}
}
