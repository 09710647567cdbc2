/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

public class FMContentClickEvent {
}
