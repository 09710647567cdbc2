/*
 * Declares an empty, deprecated class with no fields or methods.
 */
package com.wellatro.news.profile;

@Deprecated
public class ProfileGetUserInfoPresenter {
}
