/*
 * Declares an empty class with no fields or methods.
 */
package com.wellatro.news.ui.settings.bindMobile.firstBindMobile;

public class BindMobilePlaceholder{

}
