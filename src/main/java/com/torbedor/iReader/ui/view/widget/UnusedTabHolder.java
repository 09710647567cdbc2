/*
 * Declares an empty package-private class without any members at all.
 */
package com.torbedor.iReader.ui.view.widget;

class UnusedTabHolder {
}
