/*
 * Declares an empty package-private class with no fields or methods.
 */
package editor.html;

class EmptyMarker {
}
