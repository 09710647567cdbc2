/*
 * Declares no methods, so it only marks the types that implement it.
 */
package com.wellatro.news.ui.newslist.data;

public interface IAdmirable {
}
