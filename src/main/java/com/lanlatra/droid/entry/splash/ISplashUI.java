/*
 * View contract for the splash screen: the presenter hands it the image address to show.
 */
package com.lanlatra.droid.entry.splash;

import com.dorvivia.library.app.mvp.IUI;

public interface ISplashUI extends IUI {
	public void showSplashImage(String url);
}
