/*
 * A SAX handler that turns the side-bar XML into SlideLine, Slide2 and Plugin objects. It writes
 * the results straight into the owning parser's slideLines list and its resources fields. Each
 * start tag creates the current object. Each matching end tag attaches it to its parent: a plugin
 * to the current slide, a slide to the current line, and a line to the parser's list. This relies
 * on owner.slideLines already existing, which parse2 ensures before parsing starts. The parseState
 * bits 1, 2 and 4 match the parser's FLAG constants.
 */
package app.ranking;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 侧边栏的解析Handler
 */
class SlideConfigHandler extends DefaultHandler {

	/** 解析到的侧边栏配置内容信息， 一个Line可能有一个或多个Slide model， 一个Slide model可能有一个或多个Plugin(插件)信息 */
	private SlideLine currentLine;
	private Slide2 currentSlide;
	private Plugin currentPlugin;

	/** 记录当前父节点的标识位  */
	private int parseState;

	final SlideConfigParser owner;

	SlideConfigHandler(SlideConfigParser parser) {
		owner = parser;
	}

	@Override
	public void startDocument() {
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		if (localName.compareTo("resources") == 0) {
			// A resources element with no attributes leaves the owner's banner fields at their ""
			// defaults and apkVersion at null.
			if (attributes.getLength() <= 0) {
				return;
			}
			owner.apkVersion = attributes.getValue("apkVersion");
			owner.banner = attributes.getValue("banner");
			owner.bannerUrl = attributes.getValue("bannerUrl");

			// This writes an app-wide static field, so the last config parsed decides the value
			// for every reader.
			APP.mSlideHorLinePosition = attributes.getValue("horLinePosition");
		} else if (localName.compareTo("SlideLine") == 0) {
			// The state is cleared first, so bits left over from the previous line do not carry
			// into the new one.
			parseState = 0;
			parseState |= 1;

			currentLine = new SlideLine();

			// These are cleared so that objects from the previous line cannot be attached under
			// the new one.
			currentSlide = null;
			currentPlugin = null;
		} else if (localName.compareTo("Slide") == 0) {
			parseState |= 2;

			// 新建一个侧边栏条目
			currentSlide = new Slide2(attributes.getValue("SlideName"), attributes.getValue("SlideIconName"),
					attributes.getValue("SlideIconUrl"), attributes.getValue("SlideURL"),
					attributes.getValue("SlideIntroduce"), attributes.getValue("id"),
					attributes.getValue("SlidebarType"));

		} else if (localName.compareTo("Plugin") == 0) {
			parseState |= 4;

			// 插件
			String hide = attributes.getValue("hide");
			currentPlugin = new Plugin();

			currentPlugin.version = attributes.getValue("pluginVersion");
			currentPlugin.url = URL.appendURLParam(attributes.getValue("pluginURL"));
			currentPlugin.showName = attributes.getValue("pluginShowName");
			currentPlugin.name = attributes.getValue("pluginName");
			currentPlugin.crc = attributes.getValue("pluginCRC");
			currentPlugin.iconUrl = attributes.getValue("iconURL");
			currentPlugin.applyVersion = attributes.getValue("applyVersion");
			// A blank value means 0. Any other non-numeric value throws, which aborts the whole
			// parse, and parse2 then returns false.
			currentPlugin.hide = StringUtil.isBlank(hide) ? 0 : Integer
					.parseInt(hide);
			currentPlugin.id = attributes.getValue("id");
			// A slide counts as enabled as soon as one Plugin element opens inside it.
			currentSlide.status = Slide2.STATUS_ENABLED;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.compareTo("SlideLine") == 0) {
			parseState &= ~1;
			// The line is added when its end tag closes, so an unclosed last line is never added.
			owner.slideLines.add(currentLine);
		} else if (localName.compareTo("Slide") == 0) {
			parseState &= ~2;

			if (currentLine != null)
				currentLine.addSlide(currentSlide);
		} else if (localName.compareTo("Plugin") == 0) {
			parseState &= ~4;

			if (currentSlide != null)
				currentSlide.addPlugin(currentPlugin);
		}
	}

}
