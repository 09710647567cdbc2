package com.torbedor.iReader.cartoon;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * Lists what the DRM folder keeps for one book: the entries named by the book id (its folder, and files
 * named "<bookId>.*" or "<bookId>_*"). Their paths go into the list given; nothing is accepted.
 */
class DrmFileFilter implements FileFilter {
	private final String bookId;
	private final List<String> found;

	DrmFileFilter(int bookId, List<String> found) {
		this.bookId = String.valueOf(bookId);
		this.found = found;
	}

	@Override
	public boolean accept(File file) {
		String name = file.getName();
		if (name.equals(bookId) || name.startsWith(bookId + ".") || name.startsWith(bookId + "_")) {
			found.add(file.getAbsolutePath());
		}
		return false;
	}
}
