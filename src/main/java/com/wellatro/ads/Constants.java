/*
 * Declares an empty class with no fields or methods.
 */
package com.wellatro.ads;

public class Constants {
}
