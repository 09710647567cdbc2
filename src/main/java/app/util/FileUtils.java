/*
 * Static file and string helpers. They cover today's date as a yyyyMMdd integer, a test for null,
 * empty or "null" strings, a channel-based file copy, and zipping a list of files or one file
 * while deleting the sources. There is also a lowercase hex MD5 digest. The public key constants
 * are plain string names for callers to share.
 */
package app.util;

import android.text.format.DateFormat;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

	public static final int DEFAULT_COUNT = 5;

	public static final boolean ENABLED = true;

	public static final String KEY_URL = "url";
	public static final String KEY_MAX_BOOK = "maxBook";

	public static final String KEY_S = "s";
	public static final String KEY_SN = "sn";
	public static final String KEY_ACTION = "a";
	public static final String KEY_PAGE = "p";
	public static final String KEY_DATA = "d";
	public static final String KEY_USER = "u";

	/**
	 * 获取今日日期
	 */
	public static int getTodayDate() {
		// Because the digits run year, month, day, a later day always compares as a larger
		// integer.
		return Integer.parseInt(DateFormat.format("yyyyMMdd", new Date()).toString());
	}

	/**
	 * 当字符串为null或者字符串为空或者字符串为 “null"  返回TRUE
	 */
	public static boolean isNullOrEmptyString(String str) {
		// The "null" match ignores case, so "NULL" is true, while whitespace such as " " is false.
		return str == null || str.equals("") || str.equalsIgnoreCase("null");
	}

	/**
	 * 复制文件
	 */
	public static void copyFile(File src, File dst) {
		FileInputStream inFile = null;
		FileOutputStream outFile = null;
		try {
			inFile = new FileInputStream(src);
			outFile = new FileOutputStream(dst);

			FileChannel inC = inFile.getChannel();
			FileChannel outC = outFile.getChannel();
			ByteBuffer b = ByteBuffer.allocate(512);
			while (inC.read(b) != -1) {
				b.flip();
				outC.write(b);
				b.clear();
			}
			inC.close();
			outC.close();
			inFile.close();
			outFile.close();
		} catch (FileNotFoundException e) {
			LOG.e(e);
		} catch (IOException e) {
			LOG.e(e);
		} finally {
			FILE.close(inFile);
			FILE.close(outFile);
		}
	}

	/**
	 * 压缩文件列表
	 */
	public static void zipFiles(List<File> fileList, String desfile) throws Exception {
		File zipfile = new File(desfile);
		zipfile.createNewFile();

		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipfile));

		boolean entry = false;
		try {
		int total = (fileList == null ? 0 : fileList.size());
		for (int m = 0; m < total; m++) {
			File file = fileList.get(m);
			if (file.exists()) {
				ZipEntry ze = new ZipEntry(file.getName());
				FileInputStream fis = new FileInputStream(file);
				try {
				zos.putNextEntry(ze);
				byte buf[] = new byte[4096];
				for (int i = fis.read(buf); i != -1; i = fis.read(buf)) {
					zos.write(buf, 0, i);
				}
				zos.closeEntry();
				} finally {
				fis.close();
				}
				// The source is deleted only after its entry has been written and closed.
				file.delete();
				entry = true;
			}
		}
		zos.finish();
		zos.close();
		} finally {
			// After the close inside the try this closes again, and it is the only close when an
			// exception was thrown.
			FILE.close(zos);
		}
		if (entry == false) {
			zipfile.delete();
			throw new Exception();
		}
	}

	/**
	 * 压缩单个文件
	 */
	public static File compressFile(File file,String desfile) throws Exception {
		File zipfile = null;
		FileInputStream fis = null;
		ZipOutputStream zos = null;
		boolean compressed = false;

		try {
			if (file.exists()) {
				zipfile = new File(desfile);
				zipfile.createNewFile();

				zos = new ZipOutputStream(new FileOutputStream(zipfile));
				ZipEntry ze = new ZipEntry(file.getName());
				fis = new FileInputStream(file);

				zos.putNextEntry(ze);

				byte buf[] = new byte[4096];
				int i = 0;
				while ((i = fis.read(buf)) != -1) {
					zos.write(buf, 0, i);
				}
				compressed = true;
			}
		} catch (Throwable e) {
			// 压缩失败，在下面统一清理
		}

		if (compressed) {
			if (fis != null) {
				fis.close();
			}
			if (zos != null) {
				zos.closeEntry();
				zos.finish();
				zos.close();
			}
			if (file != null) {
				file.delete();
			}
			return zipfile;
		}

		if (fis != null) {
			fis.close();
		}
		if (file != null) {
			file.delete();
		}
		if (zos != null) {
			zos.closeEntry();
			zos.finish();
			zos.close();
		}
		if (zipfile != null) {
			zipfile.delete();
		}
		throw new Exception();
	}

	/**
	 * Md5摘要
	 */
	public static final String md5(String s) {
		final String MD5 = "MD5";
		try {
			if (s != null) {
				// Create MD5 Hash
				MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
				digest.update(s.getBytes());
				byte messageDigest[] = digest.digest();
				// Create Hex String
				StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
				for (int i = 0; i < messageDigest.length; ++i) {
					hexString.append(String.format("%02x", messageDigest[i]));
				}
				return hexString.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			// 不支持时返回空串
		}
		return new String("");
	}

}
