/*
 * Global switch kept in one static field, false until some code sets it.
 */
package app.download2;

public class FlagHolder {
    public static boolean enabled = false;

}
