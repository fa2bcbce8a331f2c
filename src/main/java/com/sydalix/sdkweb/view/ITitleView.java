/*
 * The host's title bar, which the page sets through visibility, text and a color string.
 */
package com.sydalix.sdkweb.view;

/**
 * 宿主的标题头
 */
public interface ITitleView {

    void setVisibility(int visibility);

    void setTitle(String title);

    void setTitleColor(String color);
}
