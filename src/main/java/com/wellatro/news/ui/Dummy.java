/*
 * Declares an empty public class with no fields or methods.
 */
package com.wellatro.news.ui;

public class Dummy {
}
