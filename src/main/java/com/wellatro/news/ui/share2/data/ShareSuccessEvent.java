/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.wellatro.news.ui.share2.data;

public class ShareSuccessEvent {

}
