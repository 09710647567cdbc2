/*
 * Lists the report kinds, each with a numeric code, a string key, a Chinese display title and the
 * BaseReport subclass used for that kind; the codes are 1, 2 and 4.
 */
package app.errorreport;

import openbook.OpenBookFailReport;
import report.BaseReport;
import report.DefaultReport;

public enum ReportType {
	DOWNLOAD_BOOK(0X01, "download_book", "下载书籍", DefaultReport.class), 
	OPEN_BOOK(0x02, "openBook", "打开图书", OpenBookFailReport.class),
	SHARE(0x4, "share", "分享", DefaultReport.class);
	private final int code;
	private final String key;
	private final String title;
	private final Class<? extends BaseReport> reportClass;

	private ReportType(int code, String key, String title,
			Class<? extends BaseReport> subClass) {
		this.code = code;
		this.key = key;
		this.title = title;
		this.reportClass = subClass;
	}

	public int getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public Class<? extends BaseReport> getReportClass() {
		return reportClass;
	}
}
