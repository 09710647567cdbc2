/*
 * Forwards DRM check outcomes to the waiting CartoonDrmLoader. Success posts state 5 with type
 * 4352, and failure posts state 3 with type 0.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.core.drm.DrmCallback;

class DrmCallbackAdapter implements DrmCallback {

	private final CartoonDrmLoader drmLoader;

	DrmCallbackAdapter(CartoonDrmLoader drmLoader) {
		this.drmLoader = drmLoader;
	}

	@Override
	public void onDrmSuccess(String drmFile) {
		drmLoader.notifyState(5, 4352, "");
	}

	@Override
	public void onDrmFailed(String drmFile) {
		drmLoader.notifyState(3, 0, "");
	}

}
