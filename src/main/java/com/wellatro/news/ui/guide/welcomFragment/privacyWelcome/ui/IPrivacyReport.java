/*
 * Supplies the name under which a privacy welcome state is reported.
 */
package com.wellatro.news.ui.guide.welcomFragment.privacyWelcome.ui;

public interface IPrivacyReport {
    String reportName();
}
