package com.torbedor.iReader.cloud3.ui;

/**
 * Books chosen in edit mode were put on the shelf: edit mode ends and the list keeps showing the
 * row at position.
 */
class CloudPageCallback implements CloudFragment.PositionListener {
    private final CloudFragment fragment;

    CloudPageCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        CloudStoreAdapter adapter = fragment.getCurrentAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.selectMode) {
            fragment.exitEditMode(adapter);
        }
        adapter.notifyDataSetChanged();
        if (fragment.getCurrentListView() != null && position >= 0) {
            fragment.getCurrentListView().setSelection(position);
        }
    }
}
