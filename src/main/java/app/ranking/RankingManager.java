/*
 * A lazily created singleton that holds the side-bar slide lines parsed from XML config, and
 * decides when to ask the server again for an experience ranking. Slide lines are loaded once from
 * channel data in the constructor. They can later be replaced through updateSlideLines or
 * setSlideLines, and getSlideLines returns them only on the main thread. handleConfigJson checks a
 * JSON config against the per-user stored "rankingTW.date" value and may call requestRanking.
 * RankingResponseHandler then writes the new stored value. syncRankingForAccount sends a user-info
 * request whose result goes to AccountLoginListener.
 */
package app.ranking;

import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.msg.channel.MsgChannelManager;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.UserInfoRequest;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class RankingManager {

	public static final String EXPERIENCE_RANKING_KEY = "experience_ranking";

	private ArrayList<SlideLine> slideLines;
	/**
	 * volatile is needed for the double-checked locking in getInstance, so other threads never see
	 * a partly built instance.
	 */
	private static volatile RankingManager instance;

	private RankingManager() {
		loadSlideLines();
	}

	public static RankingManager getInstance() {
		if (null == instance) {
			synchronized (RankingManager.class) {
				if (null == instance) {
					instance = new RankingManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Lines are scanned in list order, and slides within each line in order. The first slide whose
	 * status is enabled wins, and null means no lines were loaded or no slide is enabled.
	 */
	public Slide2 findEnabledSlide() {
		Slide2 slide = null;
		int slideLineCount = slideLines == null ? 0 : slideLines.size();
		for (int i = 0; i < slideLineCount; i++) {
			SlideLine line = slideLines.get(i);
			int slideCount = line == null ? 0 : line.slides.size();
			for (int j = 0; j < slideCount; j++) {
				slide = line.slides.get(j);
				if (slide.isEnabled()) {
					return slide;
				}
			}
		}
		return null;
	}

	/**
	 * On any thread other than the main looper this returns null instead of the list, so
	 * background callers must handle null.
	 */
	public synchronized ArrayList<SlideLine> getSlideLines() {
		// 这个不是多线程安全的，在非UI线程调用时，将会返回null
		if (Looper.getMainLooper() == Looper.myLooper()) {
			return slideLines;
		}
		return null;
	}

	/**
	 * Calls from other threads are silently ignored, leaving the current lines in place.
	 */
	public synchronized void setSlideLines(ArrayList<SlideLine> s) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			slideLines = s;
		}
	}

	/**
	 * A blank payload or the literal "ok" leaves the stream null. parse2 then returns false and
	 * slideLines stays null. All exceptions are swallowed.
	 */
	private void loadSlideLines() {
		ByteArrayInputStream slideConfigStream = null;
		try {
			String resource = MsgChannelManager.getInstance().getChannelData(String.valueOf(8));

			if (!StringUtil.isEmpty(resource) && !resource.equalsIgnoreCase("ok")) {
				slideConfigStream = new ByteArrayInputStream(resource.getBytes("utf-8"));
			}

			SlideConfigParser parser = new SlideConfigParser();

			// With strictParse false, success also needs the config's apkVersion to be absent or
			// to match the app update version.
			if (parser.parse2(slideConfigStream, false)) {
				slideLines = parser.getSlideLines();
			}

		} catch (Exception e) {
			// do nothing
		} finally {
			FILE.close(slideConfigStream);
			slideConfigStream = null;
		}
	}

	/**
	 * Unlike loadSlideLines, this builds no parser for blank or "ok" input. The existing lines are
	 * kept whenever parsing fails.
	 */
	private synchronized void parseSlideLines(String str) {
		ByteArrayInputStream slideConfigStream = null;
		try {
			if (!StringUtil.isEmpty(str) && !str.equalsIgnoreCase("ok")) {
				slideConfigStream = new ByteArrayInputStream(str.getBytes("utf-8"));

				SlideConfigParser parser = new SlideConfigParser();
				if (parser.parse2(slideConfigStream, false)) {
					slideLines = parser.getSlideLines();
				}
			}
		} catch (Exception e) {
			// do nothing
		} finally {
			FILE.close(slideConfigStream);
			slideConfigStream = null;
		}
	}

	public void updateSlideLines(String resource) {
		if (!TextUtils.isEmpty(resource)) {
			parseSlideLines(resource);
		}
	}

	public void handleConfigJson(String response) {
		if (StringUtil.isEmpty(response)) {
			return;
		}

		refreshIfStale(response);
	}

	public void onAccountChanged(boolean isLogout) {}

	/**
	 * 一天一请求
	 * @param response json 数据
	 */
	private void refreshIfStale(String response) {
		try {
			JSONObject json = new JSONObject(response);
			String hr = json.optString("time", "0");
			String url = json.optString("url", "");

			String userName = Account.getInstance().getUserName();

			String md5 = SPHelper.getInstance().getString(EXPERIENCE_RANKING_KEY + "_" + userName, "");

			if (StringUtil.isEmpty(md5)) {
				requestRanking(url);
			} else if (md5.contains(".")) {
				// Index 1 is the date part written after the first dot by RankingResponseHandler.
				String date = md5.split("\\.")[1];

				int compareDate = DATE.compareYMD(DATE.getDateYMD(), date);
				if (compareDate != 0) {
					// 存储的日期跟今天的日期不同
					requestRanking(url);

				} else {
					// 存储的日期跟今天的的相同
					int currentHour = Integer.decode(DATE.getDateH());
					int jsonHour = Integer.decode(hr);

					/**当前小时必须大于配置的时间点 才需要重新请求*/
					if (currentHour > jsonHour) {
						requestRanking(url);
					}
				}
			}
		} catch (Exception e) {
			LOG.e(e);
		}
	}

	/**
	 * The request runs asynchronously, and its response is handled by a new RankingResponseHandler
	 * that records today's date for the user.
	 */
	public void requestRanking(String url) {
		if (StringUtil.isEmpty(url)) {
			return;
		}

		HttpRequest mRequest = new HttpRequest();
		RankingResponseHandler rankingResponseHandler = new RankingResponseHandler(this);
		mRequest.setListener(rankingResponseHandler);

		mRequest.setUrl(URL.appendURLParamNoSign(url));
		mRequest.execute();
	}

	/**
	 * Nothing happens unless an account exists and is logged in.
	 */
	public void syncRankingForAccount() {
		if (Account.getInstance().hasAccount()) {
			if (!Account.getInstance().isLoggedIn()) {
				return;
			}
			UserInfoRequest request = new UserInfoRequest();
			AccountLoginListener listener = new AccountLoginListener(this);
			request.setListener(listener);
			request.requestUserInfo();
		}
	}

}
