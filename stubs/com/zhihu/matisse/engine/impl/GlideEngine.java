/*
 * Stand-in for com.zhihu.matisse.engine.impl.GlideEngine (not served), the thumbnail loader of the
 * picker's own gallery screen; that screen is the device's picker here, so it loads nothing.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
