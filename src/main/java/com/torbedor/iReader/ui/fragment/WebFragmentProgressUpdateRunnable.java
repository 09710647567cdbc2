/*
 * Applies one value to the WebFragment's progress helper, choosing the bars by flag bits. For
 * example, flags 3 with value 40 sets both bars to 40, flags 2 sets only the secondary bar, and
 * flags 0 changes nothing.
 */
package com.torbedor.iReader.ui.fragment;

class WebFragmentProgressUpdateRunnable implements Runnable {

    private final WebFragment fragment;
    private final int flags;
    private final int value;

    WebFragmentProgressUpdateRunnable(WebFragment fragment, int flags, int value) {
        this.fragment = fragment;
        this.flags = flags;
        this.value = value;
    }

    @Override
    public void run() {
        // bit 0 selects the primary progress, bit 1 the secondary one
        if ((this.flags & 1) != 0) {
            this.fragment.progressHelper.setPrimaryProgress(this.value);
        }
        if ((this.flags & 2) != 0) {
            this.fragment.progressHelper.setSecondaryProgress(this.value);
        }
    }

}
