/*
 * Declares a single purchase entry point for paid FM content.
 */
package com.wellatro.news.ui.payfm;

public interface PaiedFMCashierHelper {
    void toBuy(String name, String payType, String payContent);
}
