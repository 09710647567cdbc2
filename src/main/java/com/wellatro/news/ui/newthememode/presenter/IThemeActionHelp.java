/*
 * Empty marker interface for theme action helpers.
 */
package com.wellatro.news.ui.newthememode.presenter;

public interface IThemeActionHelp {
}
