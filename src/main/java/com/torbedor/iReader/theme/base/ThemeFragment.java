package com.torbedor.iReader.theme.base;

import android.support.v4.app.Fragment;

/**
 * The root of the reader's fragments: a support fragment that its subclasses theme and track.
 */
public class ThemeFragment extends Fragment {
}
