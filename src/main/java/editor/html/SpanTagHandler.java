/*
 * Builds spans for Html.fromHtml from a small set of markup: styled span elements, block elements,
 * and emoticon, book and image elements. At the first tag the framework passes to handleTag, it
 * stores the output builder and makes itself the XMLReader's content handler, so later SAX events
 * arrive here. Openings leave zero-length marker spans at the end of the output. The matching
 * close finds the last such marker, reads the text added since, removes the marker and sets the
 * real span over that range. Mode 3 skips all spans and only rewrites emoticon text; book and
 * image elements resolve against the ParserResultInfo's lists.
 */
package editor.html;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.bean.BookInsertInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.ImgInsertInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.ParserResultInfo;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotImageSpan;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotSpan;
import editor.span.BookSpan;
import editor.span.PictureSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

public class SpanTagHandler implements Html.TagHandler, ContentHandler {
	private static final String brTag = "";
	private static final String pTag = "";

	public static final String fontWeightKey = "font-weight";
	public static final String fontStyleKey = "font-style";
	public static final String fontSizeKey = "font-size";
	public static final String colorKey = "color";
	public static final String boldValue = "bold";
	public static final String italicValue = "italic";
	public static final String bookTag = "";
	public static final String bookEndMarker = "$}";
	public static final String imageTag = "";
	public static final String imageEndMarker = "$}";
	private static final String emotTag = "zyemot";
	/**
	 * Set between an emoticon element's open and close; read only in mode 3.
	 */
	private boolean insideEmot;
	/**
	 * 3 keeps the text plain, 1 makes emoticons EmotImageSpan, and any other value makes EmotSpan.
	 */
	private int mode;
	/**
	 * Applied to EmotImageSpan only when positive; the -1 from the shorter constructors leaves the
	 * span's own size.
	 */
	private int emotSize;

	/**
	 * May be null, in which case book and image elements produce no span.
	 */
	private ParserResultInfo info;
	/**
	 * Set in handleTag and null until then.
	 */
	private SpannableStringBuilder output;

	/**
	 * Marker types left at the output's end when an element opens. Each element kind has its own
	 * class, so a close never finds another kind's marker.
	 */
	private static class EmotTagMarker {
	}

	private static class BookTagMarker {
	}

	private static class ImageTagMarker {
	}

	/**
	 * Parsed style settings of a span element; the object itself is set as the open marker, and
	 * HtmlSpanCodec reuses it to gather a run's styles. The has flags tell a real color or size
	 * apart from the zero default.
	 */
	public static class SpanStyle {
		public boolean bold;
		public boolean italic;
		public boolean hasColor;
		public boolean hasSize;
		public int size;
		public int color;
	}

	/**
	 * Defaults to mode 1 with no emoticon size and no ParserResultInfo.
	 */
	public SpanTagHandler() {
		this(1);
	}

	public SpanTagHandler(int mode) {
		this(mode, -1);
	}

	public SpanTagHandler(int mode, int size) {
		this(mode, size, null);
	}

	public SpanTagHandler(int mode, int size, ParserResultInfo info) {
		this.mode = mode;
		this.emotSize = size;
		this.info = info;
	}

	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) {
	}

	@Override
	public void endPrefixMapping(String prefix) {
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) {
		openTag(name, atts);
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		closeTag(name);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Copies only the slice from start to start plus length, the part of the buffer the parser
		// reports for this call.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(ch[i + start]);
		}
		if (3 == mode && insideEmot) {
			output.append(ZyEditorHelper.getEmotSimpleFormat(sb.toString()));
		} else {
			String content = sb.toString();
			// Turns back the &lt; and &gt; written by HtmlSpanCodec.appendEscaped; other text is
			// appended unchanged.
			content = content.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			output.append(content);
		}
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	@Override
	public void processingInstruction(String target, String data) {
	}

	@Override
	public void skippedEntity(String name) {
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		// Html.fromHtml builds into a SpannableStringBuilder, so the cast holds. Once the content
		// handler is replaced, later elements, including div and span, go to openTag and closeTag
		// instead of the framework's own handling.
		this.output = (SpannableStringBuilder) output;
		xmlReader.setContentHandler(this);
	}

	// In mode 3 only emot tags are tracked; everything else is plain text.
	private void openTag(String tag, Attributes atts) {
		if (3 != mode) {
			// brTag adds its newline on close, so its opening does nothing.
			if (tag.equalsIgnoreCase(brTag)) {
				return;
			}

			SpannableStringBuilder target = null;
			// pTag and div add a block break both when opening and when closing, so their content
			// sits between blank lines.
			if (tag.equalsIgnoreCase(pTag)) {
				target = output;
				appendBlockBreak(target);
			} else if (tag.equalsIgnoreCase("div")) {
				target = output;
				appendBlockBreak(target);
			} else if (tag.equalsIgnoreCase("span")) {
				// A span with an empty style attribute sets no marker.
				applyStyleAttr(output, atts);
			} else if (tag.equalsIgnoreCase(emotTag)) {
				// Emoticon, book and image openings only mark the position; their text is read and
				// replaced on close.
				target = output;
				setMarkerAtEnd(target, new EmotTagMarker());
			} else if (tag.equalsIgnoreCase(bookTag)) {
				target = output;
				setMarkerAtEnd(target, new BookTagMarker());
			} else if (tag.equalsIgnoreCase(imageTag)) {
				target = output;
				setMarkerAtEnd(target, new ImageTagMarker());
			}
		} else {
			if (tag.equalsIgnoreCase(emotTag)) {
				insideEmot = true;
			}
		}
	}

	private void closeTag(String tag) {
		if (3 != mode) {
			SpannableStringBuilder target = null;
			if (tag.equalsIgnoreCase(brTag)) {
				appendLineBreak(output);
			} else if (tag.equalsIgnoreCase(pTag)) {
				target = output;
				appendBlockBreak(target);
			} else if (tag.equalsIgnoreCase("div")) {
				target = output;
				appendBlockBreak(target);
			} else if (tag.equalsIgnoreCase("span")) {
				closeStyleSpan(output);
			} else if (tag.equalsIgnoreCase(emotTag)) {
				closeEmotSpan(output, mode, emotSize);
			} else if (tag.equalsIgnoreCase(bookTag)) {
				closeBookSpan(output, info);
			} else if (tag.equalsIgnoreCase(imageTag)) {
				closeImageSpan(output, info);
			}
		} else {
			if (tag.equalsIgnoreCase(emotTag)) {
				insideEmot = false;
			}
		}
	}

	// Ends non-empty text with a blank line, adding only the newlines still missing.
	private static void appendBlockBreak(SpannableStringBuilder text) {
		// Example: "ab" gets two newlines, "ab\n" gets one, and "ab\n\n" or empty text gets none.
		int len = text.length();
		if (len >= 1 && text.charAt(len - 1) == '\n') {
			if (len >= 2 && text.charAt(len - 2) == '\n') {
				return;
			}
			text.append("\n");
			return;
		}
		if (len != 0) {
			text.append("\n\n");
		}
	}

	private static void appendLineBreak(SpannableStringBuilder text) {
		text.append("\n");
	}

	/**
	 * A zero-length SPAN_MARK_MARK span at the current end records where the element's text
	 * starts; the close reads it back with getSpanStart.
	 */
	private static void setMarkerAtEnd(SpannableStringBuilder out, Object mark) {
		int len = out.length();
		out.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
	}

	/**
	 * Returns the last span that getSpans reports for kind over the whole text, or null when there
	 * is none; each close uses it to choose the marker to end.
	 */
	private static Object findLastSpan(Spanned text, Class<?> kind) {
		Object[] objs = text.getSpans(0, text.length(), kind);

		if (objs.length == 0) {
			return null;
		} else {
			return objs[objs.length - 1];
		}
	}

	/**
	 * Example: "font-weight: bold; color:#ff0000" sets bold and a color. Pieces that do not split
	 * into exactly one key and one value are skipped.
	 */
	private static void applyStyleAttr(SpannableStringBuilder out, Attributes atts) {
		String style = atts.getValue("style");
		if (StringUtil.isEmpty(style)) {
			return;
		}
		String[] spans = style.split(";");

		SpanStyle tagMask = new SpanStyle();
		for (String span : spans) {
			String[] strs = span.split(":");
			if (strs.length == 2) {
				String key = strs[0].trim();
				String value = strs[1].trim();
				if (fontWeightKey.equalsIgnoreCase(key)) {
					if (boldValue.equalsIgnoreCase(value)) {
						tagMask.bold = true;
					}
				} else if (fontStyleKey.equalsIgnoreCase(key)) {
					if (italicValue.equalsIgnoreCase(value)) {
						tagMask.italic = true;
					}
				} else if (fontSizeKey.equalsIgnoreCase(key)) {
					if (value.endsWith("")) {
						try {
							// Drops the last two characters before parsing; a parse failure leaves
							// hasSize false.
							tagMask.size = Integer.parseInt(value.substring(0, value.length() - 2));
							tagMask.hasSize = true;
						} catch (Exception e) {
						}
					}
				} else if (colorKey.equalsIgnoreCase(key)) {
					if (value.startsWith("#")) {
						try {
							// Only values starting with # reach Color.parseColor, and any it
							// rejects leave hasColor false.
							tagMask.color = Color.parseColor(value);
							tagMask.hasColor = true;
						} catch (Exception e) {
						}
					}
				}
			}
		}
		int len = out.length();
		// The settings object itself becomes the marker, even when no key was recognised.
		out.setSpan(tagMask, len, len, Spannable.SPAN_MARK_MARK);
	}

	/**
	 * Swaps the last SpanStyle marker for one span per set flag over the text added since it
	 * opened; if no text was added, nothing is applied.
	 */
	private static void closeStyleSpan(SpannableStringBuilder text) {
		Object obj = findLastSpan(text, SpanStyle.class);
		if (obj == null) {
			return;
		}
		int where = text.getSpanStart(obj);
		int len = text.length();
		if (where < 0 || len <= where) {
			return;
		}
		text.removeSpan(obj);
		SpanStyle tagMask = (SpanStyle) obj;
		// Bold and italic get separate StyleSpans, which HtmlSpanCodec.collectRun merges back by
		// testing each flag bit.
		if (tagMask.bold) {
			text.setSpan(new StyleSpan(Typeface.BOLD), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tagMask.italic) {
			text.setSpan(new StyleSpan(Typeface.ITALIC), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tagMask.hasColor) {
			text.setSpan(new ForegroundColorSpan(tagMask.color), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (tagMask.hasSize) {
			text.setSpan(new AbsoluteSizeSpan(tagMask.size), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * The element's own text becomes the emoticon source and stays in the output under the span.
	 * In mode 1 the span is an EmotImageSpan, sized when size is above zero; in other modes it is
	 * an EmotSpan.
	 */
	private static void closeEmotSpan(SpannableStringBuilder text, int mode, int size) {
		Object obj = findLastSpan(text, EmotTagMarker.class);
		if (obj == null) {
			return;
		}
		int where = text.getSpanStart(obj);
		int len = text.length();
		if (where < 0 || len <= where) {
			return;
		}
		text.removeSpan(obj);
		String src = text.subSequence(where, len).toString();
		if (1 == mode) {
			EmotImageSpan tagMask = new EmotImageSpan(src);
			if (size > 0) {
				tagMask.setSize(size);
			}
			text.setSpan(tagMask, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			EmotSpan span = new EmotSpan(src);
			text.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

	}

	/**
	 * Unlike emoticons, the span is set only when parseBookSpan finds a book; otherwise the text
	 * stays plain.
	 */
	private static void closeBookSpan(SpannableStringBuilder text, ParserResultInfo info) {
		Object obj = findLastSpan(text, BookTagMarker.class);
		if (obj == null) {
			return;
		}
		int where = text.getSpanStart(obj);
		int len = text.length();
		if (where < 0 || len <= where) {
			return;
		}
		text.removeSpan(obj);
		String src = text.subSequence(where, len).toString();
		BookSpan tagMask = parseBookSpan(src, info);
		if (tagMask != null) {
			text.setSpan(tagMask, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Reads the number between bookTag's length and the first bookEndMarker as a one-based index
	 * into bookList, so 2 picks bookList.get(1). It returns null for a missing end marker, a
	 * non-number, an index outside the list or any other exception, and also for a null info or
	 * empty list.
	 */
	private static BookSpan parseBookSpan(String src, ParserResultInfo info) {
		if (info == null || info.bookList == null || info.bookList.size() <= 0) {
			return null;
		}
		if (StringUtil.isEmpty(src)) {
			return null;
		}

		BookSpan tagMask = null;
		try {
			int index_end = src.indexOf(bookEndMarker);
			String index_string = src.substring((bookTag).length(), index_end);
			int index = Integer.parseInt(index_string);
			BookInsertInfo book = info.bookList.get(index - 1);
			if (book != null) {
				tagMask = new BookSpan(book);
			}
		} catch (Exception e) {
		}

		return tagMask;
	}

	/**
	 * Same flow as closeBookSpan, using picList and PictureSpan.
	 */
	private static void closeImageSpan(SpannableStringBuilder text, ParserResultInfo info) {
		Object obj = findLastSpan(text, ImageTagMarker.class);
		if (obj == null) {
			return;
		}
		int where = text.getSpanStart(obj);
		int len = text.length();
		if (where < 0 || len <= where) {
			return;
		}
		text.removeSpan(obj);
		String src = text.subSequence(where, len).toString();
		PictureSpan tagMask = parseImageSpan(src, info);
		if (tagMask != null) {
			text.setSpan(tagMask, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static PictureSpan parseImageSpan(String src, ParserResultInfo info) {
		if (info == null || info.picList == null || info.picList.size() <= 0) {
			return null;
		}
		if (StringUtil.isEmpty(src)) {
			return null;
		}

		PictureSpan tagMask = null;
		try {
			int index_end = src.indexOf(imageEndMarker);
			String index_string = src.substring((imageTag).length(), index_end);
			int index = Integer.parseInt(index_string);
			ImgInsertInfo img = info.picList.get(index - 1);
			if (img != null) {
				tagMask = new PictureSpan(img);
			}
		} catch (Exception e) {
		}

		return tagMask;
	}
}
