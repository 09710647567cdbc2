package com.torbedor.iReader.ui.fragment.base;

/** Posted by BaseFragment.finish: closes the fragment in its cover manager, as BookPlayLauncher does. */
class CloudTableSchema extends BookPlayLauncher {

    CloudTableSchema(BaseFragment fragment) {
        super(fragment);
    }
}
