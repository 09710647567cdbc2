/*
 * Lets a drawer layout take insets and a status-bar background flag.
 */
package wellatro.android.support.v4.widget;

interface DrawerLayoutImpl {
    public void setChildInsets(Object insets, boolean drawStatusBarBackground);
}
