package com.torbedor.iReader.cartoon;

import java.util.List;

/**
 * Lists what the DRM folder keeps for one book, the way CacheFileFilter does for the cache folder:
 * the entries named by the book id go into the list given; nothing is accepted.
 */
class DrmFileFilter extends CacheFileFilter {

	DrmFileFilter(int bookId, List<String> found) {
		super(bookId, found);
	}
}
