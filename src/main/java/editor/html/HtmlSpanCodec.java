/*
 * Converts between HTML-like markup and Android Spanned text in both directions. parseHtml and
 * parseResult restore &quot; quotes and hand the markup to Html.fromHtml with a SpanTagHandler,
 * which builds the spans. fromSpanned walks a Spanned in three nested passes: paragraph-style
 * boundaries, then newline-separated lines, then character-style runs. It writes markup into the
 * ParserResultInfo's contentBuilder and registers books and pictures on that info as it goes. The
 * style keys and values it writes come from SpanTagHandler, so both directions use the same
 * vocabulary.
 */
package editor.html;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ParagraphStyle;
import android.text.style.StyleSpan;

import com.torbedor.iReader.ui.view.widget.editor.bean.ParserResultInfo;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotImageSpan;
import com.torbedor.iReader.ui.view.widget.editor.emot.EmotSpan;
import editor.span.BookSpan;
import editor.span.PictureSpan;

public class HtmlSpanCodec {
	/**
	 * Each call makes a fresh SpanTagHandler because the handler keeps parse state such as its
	 * output builder and insideEmot.
	 */
	public static Spanned parseHtml(String content, int mode, int emotSize) {
		content = unescapeQuotes(content);
		return Html.fromHtml(content, null, new SpanTagHandler(mode, emotSize));
	}

	/**
	 * Same as parseHtml, but info is handed to the handler so book and picture tokens can be
	 * looked up in its lists; a null info gives empty content and a handler with no lists.
	 */
	public static Spanned parseResult(ParserResultInfo info, int mode, int emotSize) {
		String content = info != null ? info.content : "";
		content = unescapeQuotes(content);
		return Html.fromHtml(content, null, new SpanTagHandler(mode, emotSize, info));
	}

	/**
	 * Replaces every &quot; with a literal double quote; replaceAll reads the pattern as a regex,
	 * but it has no special characters, so it matches literally. Null input is treated as empty.
	 */
	private static String unescapeQuotes(String raw) {
		raw = (raw == null) ? "" : raw;
		String cooked = raw.replaceAll("&quot;", '"' + "");

		return "" + cooked + "";
	}

	/**
	 * content is copied from contentBuilder only after every run has been appended, so it holds
	 * the whole text.
	 */
	public static ParserResultInfo fromSpanned(Spanned text) {
		ParserResultInfo info = new ParserResultInfo();
		collectParagraphs(info, text);
		info.content = info.contentBuilder.toString();

		return info;
	}

	/**
	 * Cuts the text wherever a ParagraphStyle span starts or ends; the paragraph spans are not
	 * written themselves, only used to split chunks for collectLines. The loop always advances
	 * because nextSpanTransition returns a position past index, at most text.length().
	 */
	private static void collectParagraphs(ParserResultInfo info, Spanned text) {
		int index = 0;
		int next;

		while (index < text.length()) {
			next = text.nextSpanTransition(index, text.length(), ParagraphStyle.class);
			collectLines(info, text, index, next);
			index = next;
		}
	}

	/**
	 * Example: for "ab\n\ncd" over 0..6, the first pass finds the newline at 2, counts two
	 * newlines and calls collectRun(0, 2, 2); the second finds none, so next is 6 and it calls
	 * collectRun(4, 6, 0).
	 */
	private static void collectLines(ParserResultInfo info, Spanned text, int start, int end) {
		int index = start;
		int next;
		int brCount;

		while (index < end) {
			next = TextUtils.indexOf(text, '\n', index, end);
			if (next < 0) {
				next = end;
			}

			brCount = 0;
			// Takes in a whole stretch of consecutive newlines, so they reach collectRun as a
			// count rather than as text.
			while (next < end && text.charAt(next) == '\n') {
				brCount++;
				next++;
			}

			collectRun(info, text, index, next - brCount, brCount);
			index = next;
		}
	}

	/**
	 * Writes one line's text, split wherever a CharacterStyle span begins or ends, so each sub-run
	 * is covered by one fixed set of spans.
	 */
	private static void collectRun(ParserResultInfo info, Spanned text, int start, int end, int brCount) {
		int index = start;
		int next;
		CharacterStyle[] spans;
		boolean styleApplied;
		boolean contentAppended;
		SpanTagHandler.SpanStyle styleSpec;
		int flags;

		while (index < end) {
			next = text.nextSpanTransition(index, end, CharacterStyle.class);
			spans = text.getSpans(index, next, CharacterStyle.class);
			styleSpec = new SpanTagHandler.SpanStyle();
			styleApplied = false;
			contentAppended = false;

			// Style spans only set flags on styleSpec, so several can combine in one run, such as
			// bold plus a color.
			for (int i = 0; i < spans.length; i++) {
				if (spans[i] instanceof StyleSpan) {
					flags = ((StyleSpan) spans[i]).getStyle();
					if ((flags & Typeface.BOLD) != 0) {
						styleSpec.bold = true;
						styleApplied = true;
					}
					if ((flags & Typeface.ITALIC) != 0) {
						styleSpec.italic = true;
						styleApplied = true;
					}
				} else if (spans[i] instanceof ForegroundColorSpan) {
					styleSpec.hasColor = true;
					styleSpec.color = ((ForegroundColorSpan) spans[i]).getForegroundColor();
					styleApplied = true;
				} else if (spans[i] instanceof AbsoluteSizeSpan) {
					styleSpec.hasSize = true;
					styleSpec.size = ((AbsoluteSizeSpan) spans[i]).getSize();
					styleApplied = true;
				} else if (spans[i] instanceof EmotImageSpan) {
					// An emoticon run is written as a zyemot token holding the span's source;
					// contentAppended then stops its covered text from being written again.
					info.contentBuilder.append("<zyemot>");
					info.contentBuilder.append(((EmotImageSpan) spans[i]).getSource());
					info.contentBuilder.append("");
					contentAppended = true;
				} else if (spans[i] instanceof EmotSpan) {
					info.contentBuilder.append("<zyemot>");
					info.contentBuilder.append(((EmotSpan) spans[i]).getSource());
					info.contentBuilder.append("");
					contentAppended = true;
				} else if (spans[i] instanceof BookSpan) {
					// addBook registers the span on info and returns an index, which is written
					// before the $} end marker; SpanTagHandler.parseBookSpan later reads it as a
					// one-based position in bookList. A non-positive index writes nothing, but the
					// covered text is still left out.
					int tag_index = info.addBook((BookSpan) spans[i]);
					if (tag_index > 0) {
						info.contentBuilder.append("");
						info.contentBuilder.append("");
						info.contentBuilder.append(tag_index);
						info.contentBuilder.append("$}");
						info.contentBuilder.append("");
					}
					contentAppended = true;
				} else if (spans[i] instanceof PictureSpan) {
					// Same scheme as books, using addImg and picList.
					int tag_index = info.addImg((PictureSpan) spans[i]);
					if (tag_index > 0) {
						info.contentBuilder.append("");
						info.contentBuilder.append("");
						info.contentBuilder.append(tag_index);
						info.contentBuilder.append("$}");
						info.contentBuilder.append("");
					}
					contentAppended = true;
				}
			}

			// Plain and styled text is written only when no token stood in for the run.
			if (!contentAppended) {
				if (styleApplied) {
					info.contentBuilder.append("<span style=\"");
					StringBuilder styleText = new StringBuilder();
					if (styleSpec.bold) {
						styleText.append(SpanTagHandler.fontWeightKey);
						styleText.append(":");
						styleText.append(SpanTagHandler.boldValue);
						styleText.append(";");
					}
					if (styleSpec.italic) {
						styleText.append(SpanTagHandler.fontStyleKey);
						styleText.append(":");
						styleText.append(SpanTagHandler.italicValue);
						styleText.append(";");
					}
					if (styleSpec.hasColor) {
						// Adding 0x1000000 clears the alpha byte of an opaque color: 0xFFFF0000
						// becomes 0x00FF0000, printed as ff0000. Opaque black sums to 0, which the
						// loop pads to 000000.
						String colorHex = Integer.toHexString(16777216 + styleSpec.color);
						while (colorHex.length() < 6) {
							colorHex = "0" + colorHex;
						}
						styleText.append(SpanTagHandler.colorKey);
						styleText.append(":#");
						styleText.append(colorHex);
						styleText.append(";");
					}
					if (styleSpec.hasSize) {
						String colorHex = Integer.toHexString(16777216 + styleSpec.color);
						while (colorHex.length() < 6) {
							colorHex = "0" + colorHex;
						}
						styleText.append(SpanTagHandler.fontSizeKey);
						styleText.append(":");
						styleText.append(styleSpec.size);
						styleText.append("");
					}
					String styleValue = styleText.toString();
					// Cuts the final character from the collected declarations before closing the
					// attribute. styleApplied means at least one declaration was written, so the
					// text is never empty here.
					info.contentBuilder.append(styleValue.substring(0, styleValue.length() - 1));
					info.contentBuilder.append("\">");
				}
				appendEscaped(info.contentBuilder, text, index, next);
				if (styleApplied) {
					info.contentBuilder.append("</span>");
				}
			}
			index = next;
		}

		for (int i = 0; i < brCount; i++) {
			info.contentBuilder.append("");
		}
	}

	/**
	 * Only < and > are escaped, the two entities that SpanTagHandler.characters turns back into
	 * characters.
	 */
	private static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {
		for (int i = start; i < end; i++) {
			char ch = text.charAt(i);
			if (ch == '<') {
				out.append("&lt;");
			} else if (ch == '>') {
				out.append("&gt;");
			} else {
				out.append(ch);
			}
		}
	}
}
