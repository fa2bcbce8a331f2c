/*
 * Builds a vertical layout with a title view above a web view. It then creates the bridge with the
 * activity and that web view, gives it the account handler, turns on JavaScript and registers the
 * bridge under a fixed name. The nested web view answers IWebView by returning the title view it
 * was built with and by setting a public flag on markUiClose. The nested title view maps
 * ITitleView calls onto TextView text and color.
 */
package com.sydalix.sdkweb.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalix.sdkweb.js.JSCommonApi;
import com.sydalix.sdkweb.view.ITitleView;
import com.sydalix.sdkweb.view.IWebView;

/**
 * Example host screen: a title bar and a web view of the host's, with the bridge registered in it.
 */
public class HostActivity extends Activity {

    /**
     * Name the bridge is registered under; tests fetch the interface by this name, and pages call
     * it by the same name.
     */
    public static final String BRIDGE_NAME = "sdk";
    /**
     * Shared with the bridge in onCreate, so tests can read its call log for this activity.
     */
    public final HostUserHandler userHandler = new HostUserHandler();
    public HostTitleView titleView;
    public HostWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is created first because the web view keeps it and returns it from
        // getTitleView.
        titleView = new HostTitleView(this);
        webView = new HostWebView(this, titleView);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        layout.addView(webView);
        setContentView(layout);

        // The handler is attached before registration, so the first call from the page already
        // finds it.
        JSCommonApi api = new JSCommonApi(this, webView);
        api.setIUserHandler(userHandler);
        // Without JavaScript on, the page cannot reach the bridge at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(api, BRIDGE_NAME);
    }

    public static class HostWebView extends WebView implements IWebView {

        private final ITitleView titleView;
        /**
         * Set by markUiClose and never cleared; tests read it after closeUI and closeApp.
         */
        public boolean uiClosed;

        public HostWebView(Context context, ITitleView titleView) {
            super(context);
            this.titleView = titleView;
        }

        @Override
        public ITitleView getTitleView() {
            return titleView;
        }

        @Override
        public void markUiClose() {
            uiClosed = true;
        }
    }

    /**
     * TextView's own setVisibility(int) already meets the ITitleView method, so only text and
     * color are overridden.
     */
    public static class HostTitleView extends TextView implements ITitleView {

        public HostTitleView(Context context) {
            super(context);
        }

        @Override
        public void setTitle(String title) {
            setText(title);
        }

        @Override
        public void setTitleColor(String color) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot read;
            // "#FF0000" gives 0xFFFF0000.
            setTextColor(Color.parseColor(color));
        }
    }
}
