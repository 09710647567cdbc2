/*
 * Parses side-bar XML from a stream with SAX into a list of SlideLine. SlideConfigHandler fills
 * the package-private fields directly, including apkVersion, banner and bannerUrl from the
 * resources element. Each parse2 call replaces slideLines, so a reused parser keeps only the
 * latest result. The TAG_ and ATTR_ constants hold the same names the handler uses as literals.
 */
package app.ranking;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 侧边栏配置文件的解析类
 */
public class SlideConfigParser implements Serializable {

	private static final long serialVersionUID = 7835803744671770999L;

	private static final int FLAG_SLIDE_LINE = 1;
	private static final int FLAG_SLIDE = 1 << 1;
	private static final int FLAG_PLUGIN = 1 << 2;

	private static final String TAG_SLIDE_LINE = "SlideLine";
	private static final String TAG_SLIDE = "Slide";
	private static final String TAG_PLUGIN = "Plugin";
	private static final String TAG_RESOURCES = "resources";

	private static final String ATTR_SLIDE_NAME = "SlideName";
	private static final String ATTR_SLIDE_ICON_NAME = "SlideIconName";
	private static final String ATTR_SLIDE_ICON_URL = "SlideIconUrl";
	private static final String ATTR_SLIDE_INTRODUCE = "SlideIntroduce";
	private static final String ATTR_SLIDEBAR_TYPE = "SlidebarType";
	private static final String ATTR_SLIDE_URL = "SlideURL";
	private static final String ATTR_ID = "id";

	private static final String ATTR_BANNER = "banner";
	private static final String ATTR_BANNER_URL = "bannerUrl";

	private static final String ATTR_HOR_LINE_POSITION = "horLinePosition";

	private static final String ATTR_APK_VERSION = "apkVersion";

	public SlideConfigParser() {
	}

	/**
	 * These are written by SlideConfigHandler during parse2, not through setters.
	 */
	ArrayList<SlideLine> slideLines;
	String apkVersion;
	String bannerUrl = "";
	String banner = "";

	public ArrayList<SlideLine> getSlideLines() {
		return slideLines;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public boolean isEmpty() {
		return slideLines == null || slideLines.isEmpty();
	}

	/**
	 * In strict mode, success means at least one line was parsed. Otherwise apkVersion must also
	 * be absent or contain Device.APP_UPDATE_VERSION. For example, lines with a non-matching
	 * apkVersion give false. The stream is closed on every non-null path.
	 */
	public boolean parse2(InputStream is, boolean strictParse) {
		// The list is created before the null check. After any call getSlideLines is non-null, and
		// the handler can add to the list straight away.
		slideLines = new ArrayList<SlideLine>();
		if (is == null) {
			return false;
		}

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// These stop the parser from resolving external entities or loading external DTDs
			// named in the document.
			disableFeature(spf, "http://xml.org/sax/features/external-general-entities");
			disableFeature(spf, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			SAXParser sp = spf.newSAXParser();
			SlideConfigHandler handler = new SlideConfigHandler(this);
			sp.parse(is, handler);

			return strictParse ? !slideLines.isEmpty()
					: ((apkVersion == null || apkVersion.contains(Device.APP_UPDATE_VERSION)) && !slideLines.isEmpty());
		} catch (Exception e) {
			LOG.e(e);
			return false;
		}

		finally {
			// The caller's stream is closed here, so callers that close it again in their own
			// finally close it twice.
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				LOG.e(e);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A factory that lacks a feature throws. The failure is logged and parsing goes on with that
	 * feature left at its default.
	 */
	private static void disableFeature(SAXParserFactory spf, String feature) {
		try {
			spf.setFeature(feature, false);
		} catch (Exception e) {
			LOG.e(e);
		}
	}
}
