/*
 * Serializable holder for the splash screen's logo and skip button border colour, with setters
 * that return this so calls can be chained.
 */
package com.wellatro.ad.ui.splash;

import com.wellatro.ad.R;

import java.io.Serializable;

public class AdSplashScreenUIData implements Serializable {
    private static final long serialVersionUID = 4212273578012769078L;
    
    /**
     * Both fields hold Android resource ids, not colour or image values.
     */
    private int mSplashLogo, mSkipBtnBorderColor;
    
    public AdSplashScreenUIData() {
    	// Starts with the default skip colour and logo, which callers may overwrite.
    	setSkipBtnBorderColor(R.color.ad_splash_skip_bg).setSplashLogo(R.drawable.ad_splash_logo_default);
    }
    
    public int getSplashLogo() {
    	return mSplashLogo;
    }
    
    public int getSkipBtnBorderColor() {
    	return mSkipBtnBorderColor;
    }
    
    public AdSplashScreenUIData setSplashLogo(int logo) {
    	mSplashLogo = logo;
    	return this;
    }
    
    public AdSplashScreenUIData setSkipBtnBorderColor(int color) {
    	mSkipBtnBorderColor = color;
    	return this;
    }
}
