/*
 * A side-bar entry model that SlideConfigHandler builds from a Slide element's attributes. It
 * holds a lazily created plugin list, plus a status that the handler sets to enabled when a Plugin
 * child is opened. findEnabledSlide in RankingManager picks entries through isEnabled. Plugin
 * accessors return 0 or null instead of throwing when the list is absent or an index is out of
 * range.
 */
package app.ranking;

import java.io.Serializable;
import java.util.ArrayList;

public class Slide2 implements Serializable {
	/** 未启用 */
	public static final int STATUS_DISABLED = 0;
	/** 启用 */
	public static final int STATUS_ENABLED = 1;

	/**
	 * The seven-argument constructor overwrites this default, with null when the SAX attribute is
	 * missing.
	 */
	public String id = "";
	public String name;
	public String iconName;
	public String iconUrl;
	public String url;
	public String introduce;
	public String barType;

	public int status;
	public ArrayList<Plugin> plugins;

	public Slide2(String name, String iconName, String iconUrl) {
		this.name = name;
		this.iconName = iconName;
		this.iconUrl = iconUrl;
	}

	public Slide2(String name, String iconName, String iconUrl, String url,
			String introduce, String id, String barType) {
		this(name, iconName, iconUrl);
		this.url = url;
		this.introduce = introduce;
		this.id = id;
		this.iconUrl = iconUrl;
		this.barType = barType;
	}

	public boolean hasNoPlugins() {
		return plugins == null || plugins.isEmpty();
	}

	public void addPlugin(Plugin pl) {
		if (plugins == null) {
			plugins = new ArrayList<Plugin>();
		}

		plugins.add(pl);
	}

	public int getPluginCount() {
		if (plugins == null)
			return 0;
		return plugins.size();
	}

	public boolean isEnabled() {
		return status == STATUS_ENABLED;
	}

	/**
	 * Both a missing list and an index outside 0..count-1 give null.
	 */
	public Plugin getPlugin(int i) {
		if (hasNoPlugins()) {
			return null;
		}
		if (i >= getPluginCount() || i < 0) {
			return null;
		}
		return plugins.get(i);
	}
}
