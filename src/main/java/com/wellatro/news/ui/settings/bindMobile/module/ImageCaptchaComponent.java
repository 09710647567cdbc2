/*
 * Empty class that declares no fields or methods and carries no component annotation.
 */
package com.wellatro.news.ui.settings.bindMobile.module;

public class ImageCaptchaComponent {
}
