/*
 * Draws one bookshelf cover as a layered Drawable. The base is either the default cover bitmap
 * with a centred type caption, or a loaded real cover faded in by coverAlpha under a radial
 * vignette. The wrapped title is drawn only when no real cover is set. On top come a select-state
 * overlay, a translucent download veil with a progress ring and icon, corner badges, an audio
 * badge or animation and, in compact mode, shadow strips around the edges. Callers set flags, call
 * setCompact if needed, and then call layoutBounds before drawing, since it fixes the centre point
 * and the audio badge rectangle that later steps read. Paints, text metrics and badge bitmaps are
 * built lazily on first use and kept afterwards.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.Util;

/**
 * 书架书籍封面 Drawable，继承自 {@link BitmapDrawable}。
 *
 * <p>依次绘制以下内容：
 * <ul>
 *   <li>封面图（有实际封面时绘制在默认封面之上）</li>
 *   <li>书名文字（无实际封面时绘制）</li>
 *   <li>类型标签（随默认封面一起绘制在封面底部）</li>
 *   <li>连载、推荐、限免等角标</li>
 *   <li>下载进度圆环</li>
 *   <li>听书角标或播放动画（{@link VoiceCover.AudioDrawable}）</li>
 * </ul>
 *
 * <p>支持 {@code compact} 模式，文字、进度圆环与角标按较小尺寸绘制。
 */
public class BookCoverDrawable extends BitmapDrawable {

	/** 书名单行最大可用宽度（像素） */
	private int titleMaxX;

	/** 书籍名称，可为 null */
	public String title;

	/**
	 * Used to resolve colour resources and to load badge bitmaps through VolleyLoader, so it must
	 * outlive the drawable's drawing calls.
	 */
	private Context context;

	/** 与 bookType 一起生成类型标签文本 */
	private String author;

	/** 书籍类型 ID，26、27 时绘制听书角标 */
	private int bookType;

	private int bookFormat;

	private int extraValue;

	/** 默认封面位图，实际封面为空或未完全显示时绘制 */
	private Bitmap coverBitmap;

	/** 实际封面 Drawable，有内容时绘制在默认封面之上 */
	private BitmapDrawable coverDrawable;

	public String typeLabel;

	/** 为 1 时不绘制连载角标 */
	public int progress;

	public int status;

	/** 类型标签文字，首次绘制时生成 */
	private String typeText;

	/** 是否显示连载角标 */
	private boolean serial;

	/** 封面宽度（像素） */
	public int coverWidth = 90;

	/** 封面高度（像素） */
	public int coverHeight = 120;

	/** 封面绘制区域 */
	private Rect coverRect;

	private Rect tempRect;
	private Rect spareRect;
	private Rect extraRect;

	public int pauseFlag = 0;
	public int downloadFlag = 0;

	/** 绘制区域复用矩形，避免频繁 GC */
	private Rect boundsRect = new Rect();
	/** 进度弧形复用矩形，避免频繁 GC */
	private RectF progressRectF = new RectF();
	/** 通用绘制临时矩形 */
	private Rect drawRect = new Rect();

	/** 听书角标尺寸缩放系数（compact 模式 < 1） */
	private float scale = 1.0f;

	// 尺寸常量（dp → px）
	/** 类型文字两侧横线宽度，0.7dp（compact 减半） */
	public static final int thinStrokeWidth = Util.dipToPixel(IreaderApplication.getInstance(), 0.7f);
	/** 类型文字与两侧横线的间距，2dp（compact 减半） */
	public static final int smallMargin = Util.dipToPixel(IreaderApplication.getInstance(), 2);

	/** compact 模式下类型文字距封面底边的距离，6dp */
	public static final int mediumMargin = Util.dipToPixel(IreaderApplication.getInstance(), 6);
	/** 普通模式下类型文字距封面底边的距离，10dp */
	public static final int largeMargin = Util.dipToPixel(IreaderApplication.getInstance(), 10);
	/** 书名左边距，15dp（compact 减半） */
	public static final int titleTopOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
	/** 书名上下边距，24dp（compact 减半） */
	public static final int authorTopOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 24);
	/** 书名文字大小，13sp（compact 减半） */
	public static final int titleTextSize = Util.sp2px(IreaderApplication.getInstance(), 13.0f);
	/** 类型文字大小，11sp（compact 减半） */
	public static final int typeTextSize = Util.sp2px(IreaderApplication.getInstance(), 11.0f);

	/** compact 模式下载进度圆环描边宽度，1dp */
	public static final int innerShaderWidth = Util.dipToPixel2(IreaderApplication.getInstance(), 1);

	/** 普通模式下载进度圆环描边宽度，2dp */
	public static final int strokeWidthSmall = Util.dipToPixel2(IreaderApplication.getInstance(), 2);
	/** 下载进度圆环半径，17dp（compact 取 40%） */
	public static final int progressRingSize = Util.dipToPixel2(IreaderApplication.getInstance(), 17);
	public static final int progressStrokeSmall = Util.dipToPixel2(IreaderApplication.getInstance(), 1);
	public static final int arrowSpacing = Util.dipToPixel2(IreaderApplication.getInstance(), 5);
	public static final int typeLineOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 12);
	public static final int badgeMarginLarge = Util.dipToPixel2(IreaderApplication.getInstance(), 10);
	public static final int badgeMarginMedium = Util.dipToPixel2(IreaderApplication.getInstance(), 6);
	/** 角标距封面顶部偏移，5dp */
	private static final int badgeTopOffset = Util.dipToPixel2(IreaderApplication.getInstance(), 5);
	public static final int lineGapSmall = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
	/** 听书角标边长，20dp */
	public static final int audioBadgeSize = Util.dipToPixel2(IreaderApplication.getInstance(), 20);
	/** 听书角标距左边/底边的内缩距离，3dp */
	public static final int audioBadgeInset = Util.dipToPixel2(IreaderApplication.getInstance(), 3);
	/** 类型文字左右横线长度，4dp */
	public static final int typeLineLength = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
	/** 暂停态播放三角相对中心的左移量，3dp */
	public static final int progressStrokeWidth = Util.dipToPixel2(IreaderApplication.getInstance(), 3);
	/** 暂停态播放三角的宽度，11dp */
	public static final int progressArrowWidth = Util.dipToPixel2(IreaderApplication.getInstance(), 11);

	/** 四边阴影图厚度，2dp，仅 compact 模式使用 */
	public static final int innerShaderSideWidth = Util.dipToPixel2(APP.getAppContext(), 2);
	/** 左右阴影图上下延伸长度，4dp，仅 compact 模式使用 */
	public static final int innerShaderSideHeight = Util.dipToPixel2(APP.getAppContext(), 4);

	/** 实际封面透明度系数，0~1 */
	public float coverAlpha;
	/** 是否为 compact（缩略）模式，由 {@link #setCompact(boolean)} 设定 */
	private boolean compact;

	/** 书籍下载进度信息（progress、state 等字段） */
	public BookProgressInfo downloadInfo;

	/** 封面角标图片：连载标记 */
	private Bitmap serialBadge;
	/** 封面角标图片：推荐标记 */
	private Bitmap recommendBadge;
	/** 封面角标图片：限免标记 */
	private Bitmap limitFreeBadge;
	/** 封面角标图片：听书标记 */
	private Bitmap voiceBadge;
	/** 听书角标绘制区域 */
	private Rect audioRect;
	private RectF audioRectF;
	/** 听书播放中，绘制播放动画而非静态图标 */
	private boolean audioPlaying;
	/** 听书播放动画 Drawable */
	private VoiceCover.AudioDrawable audioDrawable;
	/** 听书角标圆角半径，2dp */
	private int audioRadius;
	/** 听书角标 Paint */
	private Paint audioPaint;

	private Path clipPath;
	/** 下载进度圆环 Paint */
	private Paint ringPaint;
	/** 下载进度图标前景 Paint */
	private Paint progressArrowPaint;
	/** 下载进度遮罩 Paint */
	private Paint fillPaint;

	private Paint extraPaint;

	/** 封面左侧阴影位图 */
	private Bitmap leftShaderBitmap;
	/** 封面右侧阴影位图 */
	private Bitmap rightShaderBitmap;
	/** 封面上侧阴影位图 */
	private Bitmap topShaderBitmap;
	/** 封面下侧阴影位图 */
	private Bitmap bottomShaderBitmap;

	/** 推荐书籍角标显示标记 */
	private boolean recommended;

	/** 是否显示限免角标 */
	private boolean limitFree;

	/** 封面状态，非 Normal 时绘制 shadowDrawable（默认 Normal） */
	private BookImageView.SelectMode coverState = BookImageView.SelectMode.Normal;
	/** 封面状态非 Normal 时绘制在封面底部的 Drawable */
	private AddLocalBookDrawable shadowDrawable;
	/** 由 {@link #setShowBadge(boolean)} 设定 */
	private boolean showBadge;
	/** 由构造方法传入，为 true 时才绘制 shadowDrawable */
	private boolean hasBadgeData;

	/** 封面颜色滤镜 */
	private ColorFilter colorFilter;
	/** 封面渐晕 Paint（RadialGradient） */
	private Paint vignettePaint;
	/** 渐晕圆心 x */
	private float gradientCenterX;
	/** 渐晕圆心 y */
	private float gradientCenterY;
	/** 渐晕半径 */
	private float gradientRadius;
	/**
	 * Set once in initPaints and read only when radialGradient is first built; changing them later
	 * has no visible effect once the gradient exists.
	 */
	private int gradientStartColor;
	private int gradientEndColor;
	/**
	 * Cached gradient; it keeps the centre and radius from the first vignette draw even if the
	 * bounds change afterwards.
	 */
	private RadialGradient radialGradient;

	/** 书名文字 Paint */
	private TextPaint titlePaint;
	/** 类型文字 Paint */
	private TextPaint typePaint;
	private TextPaint outlinePaint;

	/** 下载进度圆形背景 Drawable（progress_bookshelf_cicle） */
	private GradientDrawable progressDrawable;

	/** 封面位图 Paint */
	private Paint coverPaint;

	/** 中心 X 坐标（封面中心），由 {@link #layoutBounds} 设置 */
	private int centerX;
	/** 中心 Y 坐标 */
	private int centerY;
	/** 下载进度圆环半径 */
	private int ringRadius;
	/** 下载进度圆环描边宽度 */
	private int ringStrokeWidth;
	/** 暂停态播放三角相对中心的左移量 */
	private int arrowHalfWidth;
	/** 暂停态播放三角的宽度 */
	private int arrowOffset;
	/** 书名字体大小（px，compact 减半） */
	private int titleSize;
	/** 书名绘制起始 X （px，compact 减半） */
	private int titleX;
	/** 书名上下内边距（px，compact 减半） */
	private int titlePadding;

	/**
	 * 构造书籍封面 Drawable，并初始化封面 Paint。
	 *
	 * @param context      上下文
	 * @param title        书籍名称
	 * @param author       与 bookType 一起生成类型标签文本
	 * @param coverBitmap  默认封面位图
	 * @param downloadInfo 下载进度信息
	 * @param flagParam    未使用
	 * @param serial       是否显示连载角标
	 * @param bookFormat   书籍格式
	 * @param bookType     书籍类型 ID
	 * @param progress     为 1 时不绘制连载角标
	 * @param status       状态值
	 * @param typeLabel    类型标签（可为空字符串）
	 * @param showBadge    为 true 时，封面状态非 Normal 会绘制 shadowDrawable
	 */
	public BookCoverDrawable(Context context, String title, String author, Bitmap coverBitmap,
							 BookProgressInfo downloadInfo, boolean flagParam, boolean serial, byte bookFormat,
							 int bookType, int progress, int status, String typeLabel, boolean showBadge) {

		// All arguments are only stored here; nothing is measured or loaded until layoutBounds and
		// draw run.
		this.context = context;
		this.downloadInfo = downloadInfo;
		this.serial = serial;
		this.title = title;
		this.author = author;
		this.bookFormat = bookFormat;
		this.bookType = bookType;
		this.coverBitmap = coverBitmap;
		this.progress = progress;
		this.status = status;
		this.typeLabel = typeLabel;
		// The showBadge parameter lands in hasBadgeData, which is what drawShadow checks; the
		// separate showBadge field is written only by setShowBadge.
		this.hasBadgeData = showBadge;
		// initPaints must run here because setColorFilter dereferences coverPaint and may be
		// called before any draw.
		initPaints(context);
	}

	/**
	 * Read at draw time only; besides showing the recommend badge, a true value also suppresses
	 * the limit-free badge.
	 */
	public void setRecommended(boolean flag) {
		this.recommended = flag;
	}

	public void setShowBadge(boolean flag) {
		this.showBadge = flag;
	}

	/**
	 * 简化构造方法，progress、status 为 0，类型标签为空字符串。
	 *
	 * @param context      上下文
	 * @param title        书籍名称
	 * @param author       与 bookType 一起生成类型标签文本
	 * @param coverBitmap  默认封面位图
	 * @param downloadInfo 下载进度信息
	 * @param flagParam    未使用
	 * @param serial       是否显示连载角标
	 * @param bookFormat   书籍格式
	 * @param bookType     书籍类型 ID
	 * @param showBadge    为 true 时，封面状态非 Normal 会绘制 shadowDrawable
	 */
	public BookCoverDrawable(Context context, String title, String author, Bitmap coverBitmap,
							 BookProgressInfo downloadInfo, boolean flagParam, boolean serial, byte bookFormat,
							 int bookType, boolean showBadge) {

		// Delegates with progress 0, so the serial badge is not blocked by the progress == 1
		// check, and with an empty type label.
		this(context, title, author, coverBitmap, downloadInfo, flagParam, serial, bookFormat, bookType, 0, 0,
				"", showBadge);
	}

	/**
	 * Does not invalidate; the new state shows on the next draw, and any value other than Normal
	 * makes drawShadow paint its overlay when hasBadgeData is true.
	 */
	public void setCoverState(BookImageView.SelectMode state) {
		this.coverState = state;
	}

	public void setSubtitle(String subtitle) {
	}

	/**
	 * 设置实际封面图片，有内容的 coverDrawable 绘制在 coverBitmap 之上。
	 *
	 * @param bitmap 已解码的封面位图；为空时清空 coverDrawable
	 */
	public void setCoverBitmap(Bitmap bitmap) {
		// Cleared first so that passing an empty bitmap removes an earlier real cover; drawTitle
		// and drawCoverImage then fall back to the default cover and title.
		coverDrawable = null;
		if (BitmapUtil2.isEmpty(bitmap) == false) {
			coverDrawable = new BitmapDrawable(bitmap);
		}
	}


	/**
	 * 初始化封面位图 Paint 与渐晕 Paint 的颜色。
	 */
	private void initPaints(Context context) {
		// Bitmap filtering smooths the scaling when coverBitmap is stretched into the bounds, and
		// dithering reduces banding.
		coverPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		//用于给封面在绘制的时候，有个靠近圆心处亮，四周略暗的效果
		vignettePaint = new Paint();

		//半透明颜色
		int start = 0x00000000;
		// Alpha 0x1E out of 0xFF, roughly 12% black at the gradient's outer edge, fading from a
		// fully transparent start colour.
		int end = 0x1E000000;
		gradientStartColor = start;
		gradientEndColor = end;
		// Full opacity by default, so once a real cover is set the default cover underneath is
		// skipped in drawCoverImage.
		coverAlpha = 1;
	}

	/**
	 * Must run before draw: centerX and centerY drive the download ring, and audioRect is needed
	 * by drawAudioBadge and setPlaying. Call setCompact first, because scale is applied here.
	 */
	public void layoutBounds(int l, int t, int r, int b) {
		setBounds(l, t, r, b);
		centerX = getBounds().centerX();
		centerY = getBounds().centerY();
		coverRect = new Rect(l, t, r, b);
		//audio draw specific
		if (bookType == 26 || bookType == 27) {
			// Square of side audioBadgeSize*scale anchored at the bottom-left; e.g. with bounds
			// (0,0,90,120), a 40px badge and scale 1 it starts as (0,80,40,120).
			audioRect = new Rect(l, (int) (b - (audioBadgeSize * scale)), (int) (l + (audioBadgeSize * scale)), b);
			// Moves the square inward from the left and bottom edges; with a 6px inset the example
			// becomes (6,74,46,114).
			audioRect.offset((int) (audioBadgeInset * scale), (int) (-audioBadgeInset * scale));
			audioRectF = new RectF(audioRect);
			audioRadius = (int) (Util.dipToPixel2(IreaderApplication.getInstance(), 2) * scale);
			audioPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			audioPaint.setColor(Color.BLACK);
			audioPaint.setDither(true);
		}
	}

	/**
	 * 延迟初始化书名文字 Paint（懒初始化，仅首次调用时创建）。
	 *
	 * <p>根据 {@link #compact} 状态选择普通或 compact 尺寸常量；
	 * 同时计算书名最大可用宽度 {@link #titleMaxX}，供 {@link #drawTitle} 换行使用。
	 */
	private void initTitlePaint() {
		// Lazy and built once, so the compact flag in force at the first title draw fixes the
		// metrics; later setCompact calls do not resize the title.
		if (titlePaint != null) return;
		if (compact == true) {
			titleSize = titleTextSize >> 1;
			titleX = titleTopOffset >> 1;
			titlePadding = authorTopOffset >> 1;
			// titleMaxX is compared against the summed glyph widths of a line, not an x
			// coordinate; e.g. right 90 and titleX 30 give 90 - 50 = 40px per line.
			titleMaxX = getBounds().right - (titleX * 5) / 3;
		} else {
			titleSize = titleTextSize;
			titleX = titleTopOffset;
			titlePadding = authorTopOffset;
			titleMaxX = getBounds().right - titleX * 5 / 3;
		}
		titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		titlePaint.setTextSize(titleSize);
		titlePaint.setColor(context.getResources().getColor(R.color.color_book_name_color));
	}

	/**
	 * 延迟初始化类型文字 Paint（懒初始化，仅首次调用时创建）。
	 *
	 * <p>compact 模式下字体大小及描边宽度减半。
	 */
	private void initTypePaint() {
		// Built once, so the text size and the stroke width used for the side lines follow the
		// compact flag at first use.
		if (typePaint == null) {
			typePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			if (compact == true) {
				typePaint.setTextSize(typeTextSize >> 1);
				typePaint.setStrokeWidth(thinStrokeWidth >> 1);
			} else {
				typePaint.setTextSize(typeTextSize);
				typePaint.setStrokeWidth(thinStrokeWidth);
			}
			typePaint.setTextAlign(Paint.Align.CENTER);
			typePaint.setColor(context.getResources().getColor(R.color.color_book_type_color));
		}

	}

	/**
	 * 延迟初始化下载进度图标前景 Paint（懒初始化，仅首次调用时创建）。
	 *
	 * <p>同时设定 {@link #ringStrokeWidth}、{@link #arrowHalfWidth}、{@link #arrowOffset}、{@link #ringRadius}，
	 * compact 模式下各尺寸缩小至约 45%/40%。
	 */
	private void initProgressPaint() {
		// Sets the ring geometry that initRingPaint reads, so it has to run before initRingPaint;
		// drawDownloadProgress calls them in that order.
		if (progressArrowPaint != null) return;
		progressArrowPaint = new Paint();
		progressArrowPaint.setAntiAlias(true);
		if (compact) {
			ringStrokeWidth = innerShaderWidth;
			// Compact sizes are truncated to int; e.g. a 34px ring radius becomes (int)(34*0.4) =
			// 13px.
			arrowHalfWidth = (int) (progressStrokeWidth * 0.45f);
			arrowOffset = (int) (progressArrowWidth * 0.4f);
			ringRadius = (int) (progressRingSize * 0.4f);
		} else {
			ringStrokeWidth = strokeWidthSmall;
			arrowHalfWidth = progressStrokeWidth;
			arrowOffset = progressArrowWidth;
			ringRadius = progressRingSize;
		}
	}

	/**
	 * 延迟初始化下载进度圆环 Paint（描边，ANTI_ALIAS）。
	 */
	private void initRingPaint() {
		if (ringPaint != null) return;
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		// Takes ringStrokeWidth as already set by initProgressPaint; drawDownloadProgress sets it
		// again before each use.
		ringPaint.setStrokeWidth(ringStrokeWidth);
		ringPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 延迟初始化下载进度遮罩 Paint（填充，ANTI_ALIAS）。
	 */
	private void initFillPaint() {
		if (fillPaint != null) return;
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void draw(Canvas canvas) {
		// Order is the stacking order: cover and caption, title, select overlay, the white
		// download veil over everything so far, then badges above the veil and compact edge
		// shadows last.
		drawCoverImage(canvas);
		drawTitle(canvas);
		drawShadow(canvas);
		drawDownloadProgress(canvas);
		drawSerialBadge(canvas);
		drawAudioBadge(canvas);
		drawRecommendBadge(canvas);
		drawLimitFreeBadge(canvas);
		drawInnerShaders(canvas);
	}

	/**
	 * 在封面底部绘制 {@link AddLocalBookDrawable}。
	 *
	 * <p>仅在 {@link #hasBadgeData} 为 true 且封面状态非 {@code Normal} 时绘制；
	 * compact 模式下尺寸取 3/4，宽度和横向位置还取决于屏幕密度。
	 */
	private void drawShadow(Canvas canvas) {
		// Both conditions are needed: the constructor's showBadge value and a cover state other
		// than Normal; the overlay drawable is created on first need and reused.
		if (hasBadgeData && !BookImageView.SelectMode.Normal.equals(coverState)) {
			if (shadowDrawable == null) {
				shadowDrawable = new AddLocalBookDrawable();
			}
			// save/restore limits the translate to this overlay so later layers draw in the
			// original coordinates.
			canvas.save();
			int x = 0;
			int y = 0;

			if (compact) {
				shadowDrawable.setLayout(compact, AddLocalBookDrawable.PADDING_TINY * 3 / 4, AddLocalBookDrawable.PADDING_SMALL * 3 / 4);
				// Width and offset depend on screen density; e.g. compact, density 2, width 90:
				// overlay width 60, shifted 30 right, so it sits flush with the right edge.
				if (APP.getResources().getDisplayMetrics().density <= 1.5) {
					shadowDrawable.setBounds(0, 0, getBounds().width() * 8 / 9, AddLocalBookDrawable.PADDING_LARGE * 3 / 4);
					x = getBounds().width() / 9;
				} else {
					shadowDrawable.setBounds(0, 0, getBounds().width() * 2 / 3, AddLocalBookDrawable.PADDING_LARGE * 3 / 4);
					x = getBounds().width() / 3;
				}
				// Places the overlay so its bottom edge meets the cover's bottom edge.
				y = getBounds().height() - AddLocalBookDrawable.PADDING_LARGE * 3 / 4;

			} else {
				shadowDrawable.setLayout(compact, AddLocalBookDrawable.PADDING_TINY, AddLocalBookDrawable.PADDING_SMALL);
				if (APP.getResources().getDisplayMetrics().density <= 1.5) {
					shadowDrawable.setBounds(0, 0, getBounds().width() * 3 / 5, AddLocalBookDrawable.PADDING_LARGE);
					x = getBounds().width() * 2 / 5;
				} else {
					shadowDrawable.setBounds(0, 0, getBounds().width() / 2, AddLocalBookDrawable.PADDING_LARGE);
					x = getBounds().width() / 2;
				}
				y = getBounds().height() - AddLocalBookDrawable.PADDING_LARGE;
			}

			canvas.translate(x, y);
			shadowDrawable.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * 在封面四边外侧绘制阴影图（仅 compact 模式）。
	 */
	private void drawInnerShaders(Canvas canvas) {
		if (compact) {
			loadInnerShaders();

			// The strips lie outside the bounds: the left one is innerShaderSideWidth wide and
			// extends innerShaderSideHeight above the top and below the bottom.
			this.drawRect.set(getBounds().left - innerShaderSideWidth, getBounds().top
					- innerShaderSideHeight, getBounds().left, getBounds().bottom + innerShaderSideHeight);
			canvas.drawBitmap(leftShaderBitmap, null, drawRect, null);
			this.drawRect.set(getBounds().right, getBounds().top
					- innerShaderSideHeight, getBounds().right + innerShaderSideWidth, getBounds().bottom + innerShaderSideHeight);
			canvas.drawBitmap(rightShaderBitmap, null, drawRect, null);
			// The top and bottom strips span only the cover width, so the longer side strips fill
			// the corners.
			this.drawRect.set(getBounds().left, getBounds().top
					- innerShaderSideWidth, getBounds().right, getBounds().top);
			canvas.drawBitmap(topShaderBitmap, null, drawRect, null);
			this.drawRect.set(getBounds().left, getBounds().bottom, getBounds().right,
					getBounds().bottom + innerShaderSideWidth);
			canvas.drawBitmap(bottomShaderBitmap, null, drawRect, null);
		}
	}

	/**
	 * 懒加载四边阴影位图，已加载则跳过。
	 */
	private void loadInnerShaders() {
		// Each bitmap is requested only while still null, so a missing resource is requested again
		// on the next draw.
		if (leftShaderBitmap == null) {
			leftShaderBitmap = VolleyLoader.getInstance().get(APP.getAppContext(),
					R.drawable.bookshelf_inner_shader_left);
		}
		if (rightShaderBitmap == null) {
			rightShaderBitmap = VolleyLoader.getInstance().get(APP.getAppContext(),
					R.drawable.bookshelf_inner_shader_right);
		}

		if (topShaderBitmap == null) {
			topShaderBitmap = VolleyLoader.getInstance().get(APP.getAppContext(),
					R.drawable.bookshelf_inner_shader_top);
		}
		if (bottomShaderBitmap == null) {
			bottomShaderBitmap = VolleyLoader.getInstance().get(APP.getAppContext(),
					R.drawable.bookshelf_inner_shader_bottom);
		}
	}

	/**
	 * 绘制听书角标：播放中绘制播放动画，否则绘制静态听书图标。
	 *
	 * <p>仅书籍类型为 26、27 时绘制。
	 */
	private void drawAudioBadge(Canvas canvas) {
		// Only types 26 and 27 get an audioRect in layoutBounds, and this guard keeps the other
		// types from reading a null rectangle.
		if (bookType != 26 && bookType != 27) {
			return;
		}
		// The animation is drawn in coordinates local to the badge corner; without playing, or
		// after releaseAudio, the static icon is drawn instead.
		if (audioPlaying && audioDrawable != null) {
			canvas.save();
			canvas.translate(audioRect.left, audioRect.top);
			audioDrawable.draw(canvas);
			canvas.restore();
			return;
		}
		if (voiceBadge == null) {
			voiceBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_voice);
		}
		// The loader may yield null; the icon is then skipped and requested again on the next
		// draw.
		if (voiceBadge != null) {
			canvas.drawBitmap(voiceBadge, null, audioRect, null);
		}
	}

	/**
	 * 绘制书籍封面图以及渐晕效果。
	 *
	 * <p>若实际封面为空或 coverAlpha < 1，先绘制 coverBitmap（默认封面）和类型标签；
	 * 若实际封面不为空，再按 coverAlpha 绘制 coverDrawable，并调用 {@link #drawVignette} 叠加渐晕。
	 */
	private void drawCoverImage(Canvas canvas) {
		// A non-null coverDrawable always holds a non-empty bitmap, because setCoverBitmap only
		// creates one for such a bitmap.
		Bitmap coverDrawableBitmap = coverDrawable == null ? null : coverDrawable.getBitmap();
		// The default cover is also drawn while coverAlpha < 1, so a fading-in real cover shows
		// the default one beneath it.
		if (BitmapUtil2.isEmpty(coverDrawableBitmap) == true
				|| this.coverAlpha < 1.0f) {
			if (coverBitmap != null && coverPaint != null) {
				//画封面图
				canvas.drawBitmap(coverBitmap, null, getBounds(), coverPaint);
			}

			drawTypeLabel(canvas);
		}
		// The real cover goes over the default one with the current filter and alpha; e.g.
		// coverAlpha 0.5 gives alpha (int)(127.5) = 127.
		if (!BitmapUtil2.isEmpty(coverDrawableBitmap) && coverDrawable != null) {
			coverDrawable.setColorFilter(colorFilter);
			coverDrawable.setBounds(getBounds());
			if (coverAlpha > 1) {
				coverAlpha = 1;
			}
			coverDrawable.setAlpha((int) (coverAlpha * 255));
			// A failure while drawing is swallowed so the remaining layers still draw, but the
			// vignette is skipped in that case.
			try {
				coverDrawable.draw(canvas);
				drawVignette(canvas);
			} catch (Throwable t) {
				// 忽略绘制异常
			}


		}
	}

	/**
	 * 在封面上绘制书名文字，超出右边界时自动换行（优先在空格处断词）。
	 *
	 * <p>若已有 coverDrawable（实际封面），则跳过书名绘制。
	 * 超出可用高度时以 ".." 截断。
	 */
	private void drawTitle(Canvas canvas) {
		// Any real cover hides the title, even while it is still fading in.
		if (coverDrawable != null) {//如果有封面图，不画书名
			return;
		}
		if (TextUtils.isEmpty(title) == true) return;
		initTitlePaint();
		// A mutable copy is needed because the truncated last line overwrites characters with
		// dots.
		StringBuilder sb = new StringBuilder(title);
		int len = sb.length();
		float[] widths = new float[len];
		// One width per char lets the loop add widths itself and break lines without measuring
		// substrings.
		titlePaint.getTextWidths(title, widths);

		Paint.FontMetricsInt fm = titlePaint.getFontMetricsInt();
		int titleHeight = fm.bottom - fm.top;
		int x = titleX;
		int y = getBounds().top + titlePadding;
		// bottom is the last baseline still allowed, keeping one line height plus the padding
		// clear at the foot.
		int bottom = getBounds().bottom - titlePadding - titleHeight;
		float dw = 0;
		int start = 0, end = 0;
		int lastWordIndex = -1;
		// Adds glyph widths until a line exceeds titleMaxX. A space records the index after it as
		// a break point, a char above 0xFF clears it so CJK text breaks anywhere, and other Latin
		// chars keep it so words stay whole.
		for (; end < widths.length && y < bottom; end++) {
			char ch = sb.charAt(end);
			dw += widths[end];
			if (dw > titleMaxX) {
				// Baseline of the next line; if it would pass bottom, this is the last line and it
				// is cut with dots.
				int tempY = y + titleHeight;
				if (tempY > bottom) {
					if (len < end - 2) {
						sb.append("..");
					} else {
						if (end >= 1) {
							// Overwrites the chars at end and end-1 with dots, then end += 3 puts
							// the range end just past the first dot; e.g. end 5 marks indices 5
							// and 4, end becomes 6.
							sb.setCharAt(end--, '.');
							sb.setCharAt(end--, '.');
							end += 3;
						}
					}
					canvas.drawText(sb, start, end, x, y, titlePaint);
					start = end;
				} else {
					// Inside a Latin word with a recorded break point: the line ends after the
					// last space and the word moves whole to the next line.
					if (ch != ' ' && lastWordIndex >= 0) {
						// 单词未绘制完，end回退
						if (lastWordIndex > start) {
							canvas.drawText(sb, start, lastWordIndex, x, y, titlePaint);
							start = lastWordIndex;
						} else {
							ch = sb.charAt(start);
						}
					} else {
						// At a space, or with no break point as in CJK text, the line ends before
						// the overflowing char, which then starts the next line.
						canvas.drawText(sb, start, end, x, y, titlePaint);
						start = end;
					}
				}
				// 循环末尾 end 会自增，下一行从 start 开始
				end = start - 1;
				// Each wrap resets the width sum and the break point, so every line is measured
				// from its own start.
				y = tempY;
				dw = 0;
				lastWordIndex = -1;
			}

			// ascii
			if (ch == ' ') {
				// 空格作为一个单词的结尾

				lastWordIndex = end + 1;
			} else if (ch > 0xFF) {
				// 普通字符,单词结尾置为-1
				lastWordIndex = -1;
			}
		}
		// Draws whatever is left after the loop runs out of characters, provided the baseline is
		// still within range.
		if (start < end && y < bottom) {
			canvas.drawText(sb, start, end, x, y, titlePaint);
		}
	}

	/**
	 * 绘制下载进度遮罩与圆形图标（按下载状态分三路）。
	 *
	 * <p>
	 * <ul>
	 *   <li>状态 1：圆弧进度 + 两根竖线（暂停图标）</li>
	 *   <li>状态 2：圆弧进度 + 向右三角（播放图标）</li>
	 *   <li>状态 3：两条类似时钟指针的线段</li>
	 * </ul>
	 *
	 * <p>无进度信息、状态为 0 或 4 时不绘制。
	 */
	private void drawDownloadProgress(Canvas canvas) {
		// No info or state 0 means nothing to show; states 1 to 3 draw, 4 is skipped below.
		if (downloadInfo == null || downloadInfo.state == 0) {
			return;
		}

		// 状态 4 不显示下载状态
		if (4 == downloadInfo.state) {
			return;
		}

		// Order matters: initProgressPaint sets ringStrokeWidth and ringRadius, which the ring
		// paint and the geometry below read.
		initProgressPaint();
		initFillPaint();
		initRingPaint();

		boundsRect.set(0, 0, getBounds().width(), getBounds().height());
		//半透明白色遮罩
		fillPaint.setColor(0xB2FFFFFF);
		canvas.drawRect(boundsRect, fillPaint);

		// The paint is reset on each call so no shader, filter or style left from an earlier draw
		// carries over.
		progressArrowPaint.reset();
		progressArrowPaint.setAntiAlias(true);
		progressArrowPaint.setStyle(Paint.Style.STROKE);
		progressArrowPaint.setStrokeJoin(Paint.Join.ROUND);
		progressArrowPaint.setStrokeCap(Paint.Cap.ROUND);

		// Clamped in the shared progress object itself, so the sweep below never goes past a full
		// circle.
		if (downloadInfo.progress > 1.0f) {
			downloadInfo.progress = 1.0f;
		}

		if (progressDrawable == null) {
			progressDrawable = (GradientDrawable) APP.getResources().getDrawable(R.drawable.progress_bookshelf_cicle);
		}
		// Square of side 2*ringRadius centred on the cover, holding the circular background
		// drawable.
		boundsRect.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
		progressDrawable.setBounds(boundsRect);
		progressDrawable.draw(canvas);

		//进度底圈
		ringPaint.setStrokeWidth(ringStrokeWidth);
		ringPaint.setColor(context.getResources().getColor(R.color.search_harf_transparent_bg));
		// The arc rectangle is widened by half the stroke so the ring sits just outside the
		// background circle; e.g. radius 34 and stroke 4 give centre ±36.
		progressRectF.set(centerX - ringRadius - ringStrokeWidth / 2, centerY - ringRadius - ringStrokeWidth / 2, centerX + ringRadius + ringStrokeWidth / 2, centerY + ringRadius + ringStrokeWidth / 2);
		// Full 360° track in the translucent colour; the coloured progress arc is drawn over it in
		// states 1 and 2.
		canvas.drawArc(progressRectF, -90, 360, false, ringPaint);

		//图标前景
		progressArrowPaint.setShader(null);
		progressArrowPaint.setMaskFilter(null);
		progressArrowPaint.setStrokeWidth(ringStrokeWidth);
		progressArrowPaint.setColor(APP.getResources().getColor(R.color.theme_book_cover_download_color));
		switch (this.downloadInfo.state) {
			//暂停图标
			case 1:
				ringPaint.setColor(APP.getResources().getColor(R.color.theme_book_cover_download_color));
				// Sweep starts at 12 o'clock and runs clockwise; progress 0.25 gives 90°, ending
				// at 3 o'clock.
				canvas.drawArc(progressRectF, -90, downloadInfo.progress * 360, false, ringPaint);
				// Two vertical bars at ±ringRadius/4, each spanning ±2/5 of the radius; e.g.
				// radius 34 gives x ±8 and y ±13 in integer math.
				canvas.drawLine(centerX - ringRadius / 4, centerY + ringRadius * 2 / 5, centerX - ringRadius / 4, centerY - ringRadius * 2 / 5, progressArrowPaint);
				canvas.drawLine(centerX + ringRadius / 4, centerY + ringRadius * 2 / 5, centerX + ringRadius / 4, centerY - ringRadius * 2 / 5, progressArrowPaint);
				break;

			case 2:
				ringPaint.setColor(APP.getResources().getColor(R.color.theme_book_cover_download_color));
				// Same progress arc as state 1; only the icon inside differs.
				canvas.drawArc(progressRectF, -90, downloadInfo.progress * 360, false, ringPaint);
				//播放箭头
				canvas.drawLine(centerX - arrowHalfWidth, centerY - ringRadius * 2 / 5,
						centerX - arrowHalfWidth + arrowOffset, centerY, progressArrowPaint);
				// The three lines form a right-pointing triangle: the tip sits arrowOffset right
				// of the left edge at centerX - arrowHalfWidth, with corners at ±2/5 of the
				// radius.
				canvas.drawLine(centerX - arrowHalfWidth + arrowOffset, centerY,
						centerX - arrowHalfWidth, centerY + ringRadius * 2 / 5, progressArrowPaint);
				canvas.drawLine(centerX - arrowHalfWidth, centerY + ringRadius * 2 / 5,
						centerX - arrowHalfWidth, centerY - ringRadius * 2 / 5, progressArrowPaint);
				break;

			case 3:
				// No arc in this state: one hand points straight up 2/3 of the radius, the other
				// goes to the lower right.
				canvas.drawLine(centerX, centerY, centerX,
						centerY - ringRadius * 2 / 3, progressArrowPaint);
				canvas.drawLine(centerX, centerY,
						centerX + ringRadius / 2, centerY + ringRadius / 3, progressArrowPaint);
				break;

			default:
				break;
		}
	}

	/**
	 * 在封面左上角绘制连载角标。
	 *
	 * <p>仅在 {@code progress != 1}、{@code serial=true}、图片资源有效时绘制。
	 * compact 模式下顶部偏移乘以 0.6，图片尺寸乘以 0.5。
	 */
	private void drawSerialBadge(Canvas canvas) {
		// progress == 1 suppresses the badge even when serial is true; a true serial value still
		// suppresses the limit-free badge.
		if (progress == 1) {
			return;
		}
		if (serial == false) {
			return;
		}
		if (serialBadge == null) {
			// Loaded lazily; if the loader yields null the badge is skipped and requested again on
			// the next draw.
			serialBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_serial);
		}
		if (serialBadge == null) {
			return;
		}
		Rect rect;
		// Normal mode uses the bitmap's own pixel size; compact scales the offset by 0.6 and the
		// size by 0.5, e.g. a 60x30 bitmap becomes 30x15.
		if (compact == false) {
			int left = getBounds().left;
			int top = getBounds().top + badgeTopOffset;
			int right = getBounds().left + serialBadge.getWidth();
			int bottom = getBounds().top + badgeTopOffset + serialBadge.getHeight();
			rect = new Rect(left, top, right, bottom);
		} else {
			int left = getBounds().left;
			int top = getBounds().top + (int) (badgeTopOffset * 0.6f);
			int right = getBounds().left + (int) (serialBadge.getWidth() * 0.5f);
			int bottom = getBounds().top + (int) (badgeTopOffset * 0.6f) + (int) (serialBadge.getHeight() * 0.5f);
			rect = new Rect(left, top, right, bottom);
		}
		canvas.drawBitmap(serialBadge, null, rect, null);
	}

	/**
	 * 在封面底部居中绘制类型文字和两侧装饰横线。
	 *
	 * <p>类型文字由 bookType 与 author 生成，为空时不绘制。
	 */
	private void drawTypeLabel(Canvas canvas) {
		// Built once and cached; an empty result is cached too, so later draws skip the caption
		// without rebuilding it.
		if (typeText == null) {
			this.typeText = BitmapUtil2.buildTypeText(bookType, author);
		}
		if (TextUtils.isEmpty(this.typeText) == true) return;

		initTypePaint();
		// With centre alignment the x value is the midpoint of the text.
		int x = getBounds().width() / 2;
		// The baseline is lifted by the descent plus a margin, so the text's lowest point stays
		// that margin above the bottom edge.
		int y = getBounds().bottom - (int) typePaint.descent() - (compact ? mediumMargin : largeMargin);
		//写类型文字
		canvas.drawText(typeText, x, y, typePaint);
		Rect rect = new Rect();
		typePaint.getTextBounds(typeText, 0, typeText.length(), rect);
		int typeLength = rect.width();
		int typeHeight = (int) (Math.abs(typePaint.ascent()) + typePaint.descent());

		int lineLength = typeLineLength;
		if (compact) {
			lineLength >>= 1;
		}

		// Left edge of the measured text, used to place the decorative lines just outside it.
		int typeLeft = (getBounds().width() - typeLength) / 2;
		if (compact) {
			x = smallMargin >> 1;
		} else {
			x = smallMargin;
		}
		// baseline + ascent is the text top; adding half the text height gives its vertical
		// middle, e.g. ascent -20 and descent 5 give y - 8.
		float lineY = y + typePaint.ascent() + typeHeight / 2;
		//画左横线
		canvas.drawLine(typeLeft - x - lineLength, lineY,
				typeLeft - x, lineY, typePaint);
		//画右横线
		canvas.drawLine(typeLeft + typeLength + x, lineY,
				typeLeft + typeLength + x + lineLength, lineY, typePaint);
	}

	/**
	 * 在封面左上角绘制推荐角标。
	 *
	 * <p>compact 模式下顶部偏移和图片尺寸各乘以 0.4。
	 * 推荐标记由 {@link #setRecommended(boolean)} 控制。
	 */
	private void drawRecommendBadge(Canvas canvas) {
		// Drawn at the same corner as the serial badge, so both can appear together; compact
		// scales offset and size by 0.4.
		if (recommended == false) {
			return;
		}
		if (recommendBadge == null) {
			recommendBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_recommend);
		}
		if (recommendBadge == null) {
			return;
		}
		Rect rect;
		if (compact == false) {
			int left = getBounds().left;
			int top = getBounds().top + badgeTopOffset;
			int right = getBounds().left + recommendBadge.getWidth();
			int bottom = getBounds().top + badgeTopOffset + recommendBadge.getHeight();
			rect = new Rect(left, top, right, bottom);
		} else {
			int left = getBounds().left;
			int top = getBounds().top + (int) (badgeTopOffset * 0.4f);
			int right = getBounds().left + (int) (recommendBadge.getWidth() * 0.4f);
			int bottom = getBounds().top + (int) (badgeTopOffset * 0.4f) + (int) (recommendBadge.getHeight() * 0.4f);
			rect = new Rect(left, top, right, bottom);
		}
		canvas.drawBitmap(recommendBadge, null, rect, null);
	}

	/**
	 * 在封面左上角绘制限免角标。
	 *
	 * <p>若已有连载或推荐标记则不绘制（避免位置重叠）。compact 模式下顶部偏移和图片尺寸各乘以 0.4。
	 * 限免标记由 {@link #setLimitFree(boolean)} 控制。
	 */
	private void drawLimitFreeBadge(Canvas canvas) {
		//连载或推荐标记优先显示，避免位置重叠在一起
		if (recommended == true || serial == true) {
			// The check uses the raw flags, so a serial flag still blocks this badge even when
			// progress == 1 hides the serial badge.
			return;
		}
		if (limitFree == false) {
			return;
		}
		if (limitFreeBadge == null) {
			limitFreeBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_limit_free);
		}
		if (limitFreeBadge == null) {
			return;
		}
		Rect rect;
		if (compact == false) {
			int left = getBounds().left;
			int top = getBounds().top + badgeTopOffset;
			int right = getBounds().left + limitFreeBadge.getWidth();
			int bottom = getBounds().top + badgeTopOffset + limitFreeBadge.getHeight();
			rect = new Rect(left, top, right, bottom);
		} else {
			int left = getBounds().left;
			int top = getBounds().top + (int) (badgeTopOffset * 0.4f);
			int right = getBounds().left + (int) (limitFreeBadge.getWidth() * 0.4f);
			int bottom = getBounds().top + (int) (badgeTopOffset * 0.4f) + (int) (limitFreeBadge.getHeight() * 0.4f);
			rect = new Rect(left, top, right, bottom);
		}
		canvas.drawBitmap(limitFreeBadge, null, rect, null);
	}

	/**
	 * 标记当前书籍是否显示连载角标。
	 *
	 * @param serial true 表示显示
	 */
	public void setSerial(boolean serial) {
		this.serial = serial;
	}

	/**
	 * 标记当前书籍是否限免（控制是否绘制限免角标）。
	 *
	 * @param limitFree true 表示限免中
	 */
	public void setLimitFree(boolean limitFree) {
		this.limitFree = limitFree;
	}

	/**
	 * The cover is pressed or let go: its drawable state follows, and it is drawn again.
	 */
	public void setPressedState(boolean pressed) {
		setState(pressed ? new int[]{android.R.attr.state_pressed} : new int[0]);
		invalidateSelf();
	}

	/**
	 * Alpha from callers is ignored; the real cover's transparency is driven by coverAlpha
	 * instead.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	/**
	 * 设置封面颜色滤镜，并同步到封面图 Paint。
	 */
	@Override
	public void setColorFilter(ColorFilter cf) {
		// The filter also reaches coverDrawable, which drawCoverImage updates on every draw.
		colorFilter = cf;
		coverPaint.setColorFilter(colorFilter);
	}

	/**
	 * Intrinsic and minimum sizes come from the default cover bitmap and are 0 when there is none.
	 */
	@Override
	public int getIntrinsicWidth() {
		if (coverBitmap == null) return 0;
		return coverBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		if (coverBitmap == null) return 0;
		return coverBitmap.getHeight();
	}

	@Override
	public int getMinimumWidth() {
		if (coverBitmap == null) return 0;
		return coverBitmap.getWidth();
	}

	@Override
	public int getMinimumHeight() {
		if (coverBitmap == null) return 0;
		return coverBitmap.getHeight();
	}

	/**
	 * 设置是否为 compact（缩略模式），同时将缩放因子 {@link #scale} 设为 0.6 或恢复 1.0。
	 *
	 * <p>{@link #scale} 用于听书角标区域和播放动画的尺寸。
	 *
	 * @param flag true 启用 compact 模式
	 */
	public void setCompact(boolean flag) {
		// Call before layoutBounds and before the first draw: scale shapes audioRect, and the
		// lazily built paints fix their compact sizes on first use.
		this.compact = flag;
		scale = flag ? 0.6f : 1.0f;
	}

	/**
	 * 将当前 Drawable 渲染为一张位图。
	 *
	 * <p>步骤：
	 * <ol>
	 *   <li>重置颜色滤镜和透明度</li>
	 *   <li>按 BookImageView 的封面尺寸创建 ARGB_8888 Bitmap</li>
	 *   <li>调用 {@link #layoutBounds} 和各分层绘制方法（封面、书名、进度、角标等）</li>
	 * </ol>
	 *
	 * @return 渲染完成的封面位图
	 */
	public Bitmap renderToBitmap() {
		// The filter and alpha are reset so the snapshot shows the cover at full colour and
		// opacity.
		setColorFilter(null);
		coverAlpha = 1;
		int w = BookImageView.COVER_WIDTH;
		int h = BookImageView.COVER_HEIGHT;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Changes this drawable's bounds for good, so a later on-screen draw uses this size until
		// layoutBounds runs again.
		layoutBounds(0, 0, w, h);

		// Same layers as draw except the select overlay and the compact edge shadows.
		drawCoverImage(canvas);
		drawTitle(canvas);
		drawDownloadProgress(canvas);
		drawSerialBadge(canvas);
		drawAudioBadge(canvas);
		drawRecommendBadge(canvas);
		drawLimitFreeBadge(canvas);
		return bitmap;
	}

	/**
	 * 返回封面绘制区域的宽度。
	 */
	public int getDrawWidth() {
		return getBounds().width();
	}

	/**
	 * 返回封面绘制区域的高度。
	 */
	public int getDrawHeight() {
		return getBounds().height();
	}

	/**
	 * 设置听书播放动画状态。
	 *
	 * <p>true 时创建 {@link VoiceCover.AudioDrawable} 并立即开始动画。
	 *
	 * @param playing        true 显示播放动画
	 * @param updateDrawable 承载动画的 View
	 */
	public void setPlaying(boolean playing, View updateDrawable) {
		// Passing false only clears the flag and keeps the animation object; true needs audioRect,
		// so layoutBounds must have run for a type 26 or 27 book.
		audioPlaying = playing;
		if (audioPlaying == true) {
			audioDrawable = new VoiceCover.AudioDrawable(updateDrawable, scale);
			audioDrawable.setBounds(audioRect);
			audioDrawable.start();
		}
	}

	/**
	 * 停止并释放听书动画，将 {@link #audioPlaying} 置 false。
	 */
	public void releaseAudio() {
		// The flag is cleared only when an animation exists; afterwards drawAudioBadge falls back
		// to the static icon.
		if (audioDrawable != null) {
			audioPlaying = false;
			audioDrawable.stop();
			audioDrawable = null;
		}
	}

	/**
	 * 暂停听书动画。
	 */
	public void pauseAudio() {
		// audioPlaying is left unchanged, so drawAudioBadge keeps drawing the animation drawable
		// instead of the static icon.
		if (audioDrawable != null) {
			audioDrawable.stop();
		}
	}

	/**
	 * 恢复听书动画。
	 */
	public void resumeAudio() {
		if (audioDrawable != null) {
			audioDrawable.start();
		}
	}

	/**
	 * 绘制封面渐晕效果（RadialGradient，圆心附近透明、向外渐暗）。
	 *
	 * @param canvas 当前画布
	 */
	private void drawVignette(Canvas canvas) {
		// Example with bounds 90x120: centre (27, 24.75), and the radius reaches the far corner,
		// sqrt(63² + 95.25²) ≈ 114.2.
		int width = getBounds().width();
		int height = getBounds().height();
		gradientCenterX = 0.3f * width;
		gradientCenterY = 0.275f * width;
		gradientRadius = (float) Math.sqrt((width - gradientCenterX) * (width - gradientCenterX) + (height - gradientCenterY) * (height - gradientCenterY));
		if (gradientRadius > 0) {
			// Built on the first call only; later calls reuse it with the first call's geometry.
			if (radialGradient == null) {
				radialGradient = new RadialGradient(gradientCenterX, gradientCenterY, gradientRadius, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
				vignettePaint.setShader(radialGradient);
			}
			canvas.drawRect(getBounds(), vignettePaint);
		}
	}

}
