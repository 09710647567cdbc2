package app.ranking;

import java.io.Serializable;

/**
 * One plug-in entry of a side bar slide, as the slide config lists it: its id and names, where
 * it is fetched from (url, crc, version, the app version it applies to), its icon, and whether it
 * is hidden (1).
 */
public class Plugin implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String showName;
	public String version;
	public String applyVersion;
	public String url;
	public String crc;
	public String iconUrl;
	public int hide;
}
