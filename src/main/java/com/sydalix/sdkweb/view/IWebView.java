/*
 * Gives the bridge the host's title view and a hook to mark the UI closed.
 */
package com.sydalix.sdkweb.view;

/**
 * 宿主的网页view
 */
public interface IWebView {

    ITitleView getTitleView();

    void markUiClose();
}
