package com.peldebex.androidgames.platform.android;

/**
 * Lo que las pantallas piden al banner de anuncios.
 */
public interface AdController {
	public void showAds(boolean show);
	public void refreshAd();
	public void setRotated(boolean rotated);
}
