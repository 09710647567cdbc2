/*
 * Compares File objects by lastModified, newest first. A file at 2000 ms gets -1 against one at
 * 1000 ms, so it sorts earlier.
 */
package com.torbedor.iReader.cartoon;

import java.io.File;
import java.util.Comparator;

class ModifiedTimeComparator implements Comparator {

	final CartoonCacheManager cacheManager;

	ModifiedTimeComparator(CartoonCacheManager cartoonCacheManager) {
		cacheManager = cartoonCacheManager;
	}
	@Override
	public int compare(Object obj, Object reference) {
		return compareModified((File) obj, (File) reference);
	}
	public int compareModified(File file, File reference) {
		long t02 = file.lastModified();
		long t12 = reference.lastModified();
		if (t02 > t12) {
			return -1;
		}
		if (t02 == t12) {
			return 0;
		}
		return 1;
	}
}
