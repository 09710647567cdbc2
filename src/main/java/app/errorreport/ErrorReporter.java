/*
 * Uploads a report's zip archive together with its metadata to the log server, and tells an
 * optional ReportListener how it went. upload asks the report for its metadata map and zip path
 * and reads the whole file into memory. It wraps both into a length-prefixed packet through
 * buildRequestBody and buildPacket, and sendZip posts that packet. The file is deleted only after
 * the server answers HTTP 200 with code 0. The listener must be set before report is called, since
 * outcomes are signalled during that call.
 */
package app.errorreport;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Platform.Collection.behavior.repair.BehaviorHttpClient;
import com.torbedor.iReader.Platform.Collection.behavior.repair.HttpResponse;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import report.ServerConfig;
import com.torbedor.iReader.Platform.Collection.behavior.repair.EventConstants.EventTopics;
import report.BaseReport;

public class ErrorReporter implements Reporter {

	private ReportListener listener;
	/**
	 * Zip file of the most recent upload; deleteFile removes this file, so it relies on upload
	 * having run first.
	 */
	private File file;

	public interface ReportListener {
		void onSuccess();

		void onFailure();
	}

	public void setListener(ReportListener listener) {
		this.listener = listener;
	}

	@Override
	public void report(BaseReport report) {
		upload(report);
	}

	protected void upload(BaseReport report) {
		byte[] zipData = null;
		byte[] buffer = null;
		Map<String, String> logInfo = report.generate();
		try {
			file = new File(report.getZipPath());
			zipData = readFile(file);
			buffer = buildRequestBody(logInfo, zipData);
			sendZip(buffer);
		} catch (IOException e) {
			// A missing or unreadable zip file ends here, as does a malformed JSON answer thrown
			// from sendZip.
			if (listener != null)
				listener.onFailure();
			LOG.E("log", e.getMessage());
		} catch (JSONException e) {
			if (listener != null)
				listener.onFailure();
			LOG.E("log", e.getMessage());
		}
	}

	private void sendZip(byte[] zipData) throws IOException, JSONException {
		// Nothing is sent for an empty packet or when Device.getNetType() returns -1, the value
		// the upload dialog treats as having no network.
		if (zipData == null || zipData.length <= 0 || Device.getNetType() == -1) {
			if (listener != null)
				listener.onFailure();
			return;
		}
		BehaviorHttpClient client = new BehaviorHttpClient(1);
		client.setPostData(zipData);
		HttpResponse response = client.request(ServerConfig.getHost() + "log_agent/pflog");
		if (response != null && response.statusCode == 200) {
			String json = response.body;
			JSONObject object = new JSONObject(json);
			// A body without code counts as failure, because optInt defaults to -1 here; only code
			// 0 counts as success.
			if (object.optInt("code", -1) != 0) {
				APP.showToast(APP.getString(R.string.report_upload_fail));
				LOG.e("uploadZipFile fail because of return code is not zero");
				if (listener != null)
					listener.onFailure();
			} else {
				LOG.d("uploadZipFile success");
				deleteFile();
				if (listener != null)
					listener.onSuccess();
			}
		} else {
			APP.showToast(APP.getString(R.string.report_upload_fail));
			LOG.e("uploadZipFile fail because of HTTP code is not 200");
			if (listener != null)
				listener.onFailure();
		}
	}

	protected void deleteFile() {
		if (file != null) {
			file.delete();
		}
	}

	private byte[] readFile(File file) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedInputStream inputStream = new BufferedInputStream(
				new FileInputStream(file));
		byte[] buffer = new byte[4096];
		while (true) {
			int length = inputStream.read(buffer, 0, 4096);
			// read returns -1 at end of file, and the loop stops there.
			if (length <= 0) {
				break;
			}
			baos.write(buffer, 0, length);
		}
		return baos.toByteArray();
	}

	private byte[] buildRequestBody(Map<String, String> map, byte[] zipData)
			throws IOException {
		StringBuilder sb = new StringBuilder();
		// Fields are joined as key=value pairs with & and are not encoded. A key missing from the
		// map is written as the text null, since StringBuilder appends a null String that way.
		sb.append("topic").append("=").append(EventTopics.logTopic).append("&");
		sb.append("user_id").append("=")
				.append(map.get("user_id")).append("&");
		sb.append("model_number").append("=")
				.append(map.get("model_number")).append("&");
		sb.append("android_release").append("=")
				.append(map.get("android_release")).append("&");
		sb.append("device_id").append("=")
				.append(map.get("device_id")).append("&");
		sb.append("app_version").append("=")
				.append(map.get("app_version")).append("&");
		sb.append("network").append("=")
				.append(map.get("network")).append("&");
		sb.append("channel_id").append("=")
				.append(map.get("channel_id")).append("&");
		sb.append("app_platform").append("=")
				.append(map.get("app_platform")).append("&");
		sb.append("scene").append("=")
				.append(map.get("scene")).append("&");
		sb.append("scene_reason").append("=")
				.append(map.get("scene_reason")).append("&");
		sb.append("book_id").append("=")
				.append(map.get("book_id")).append("&");
		sb.append("ts").append("=")
				.append(map.get("ts"));

		// scene_reason_code is the only optional field; messageMD5, the digest of the zip bytes,
		// always comes last.
		if (map.get("scene_reason_code") != null) {
			sb.append("&").append("scene_reason_code").append("=")
					.append(map.get("scene_reason_code"));
		}

		String md5 = MD5.getMD5(zipData);
		sb.append("&").append("messageMD5").append("=").append(md5);
		return buildPacket(sb.toString(), zipData);
	}

	// Each part is written with its length as a big-endian int in front of it.
	private byte[] buildPacket(String message, byte[] zipData)
			throws IOException {
		// getBytes uses the platform's default charset, and its byte count, not the string length,
		// goes into the prefix.
		byte[] bytesMessage = message.getBytes();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(intToBytes(bytesMessage.length));
		bos.write(bytesMessage);
		bos.write(intToBytes(zipData.length));
		bos.write(zipData);
		return bos.toByteArray();
	}

	/**
	 * Big-endian, so 300 (0x12C) gives the bytes 0x00, 0x00, 0x01, 0x2C.
	 */
	private byte[] intToBytes(int i) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (i >>> 24);
		bytes[1] = (byte) (i >>> 16);
		bytes[2] = (byte) (i >>> 8);
		bytes[3] = (byte) i;
		return bytes;
	}
}
