package com.dorvivia.library.app.emptyview;

/**
 * 拓展其他回调监听时，可继承此类
 */
public class CallbackAdapter implements BaseCallback {
}
