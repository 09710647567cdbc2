/*
 * Component interface whose only method creates a UserComponent from a RepositoryModule.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

public interface AppComponent {

    UserComponent plusUserComponent(RepositoryModule module);

}
