/*
 * Integer values naming two functions, an image captcha and a light login.
 */
package com.wellatro.account.api.data;

public interface LightLoginFunctionType {
    @interface FUNCTION_TYPE {
    }

    int FUNCTION_IMAGE_CAPTCHA = 0;
    int FUNCTION_LIGHT_LOGIN = 1;
}
