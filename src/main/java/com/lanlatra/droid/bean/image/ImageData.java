/*
 * Adds a recognised-info object of type T to the path and address inherited from ImageDataBase; T
 * is bounded to Serializable so the whole object stays serializable.
 */
package com.lanlatra.droid.bean.image;

import java.io.Serializable;

/**
 * 上传并识别图片的结果：图片的路径、地址和识别出的信息
 *
 * @param <T> 识别信息的类型，如 IDCardFrontBean
 */
public class ImageData<T extends Serializable> extends ImageDataBase implements Serializable {
    private static final long serialVersionUID = -5328925043215598017L;

    /**
     * 识别出的信息，识别失败时为 null
     */
    private T info;

    public T getInfo() {
        return info;
    }
}
