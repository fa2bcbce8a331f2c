package com.sydalix.sdkjar.util;

/**
 * 标记不混淆的类和成员
 */
public @interface NotProguard {
}
