package com.dorvivia.library.app.emptyview;

/**
 * 空视图管理回调
 */
public interface BaseCallback {
}
