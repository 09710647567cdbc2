package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

/**
 * Has no members; DiscoveryOneThemeOneCardActionHelper implements it.
 */
public interface IDiscoveryActionHelper {
}
