package com.dorvivia.library.app.banner;

import java.io.Serializable;

/**
 * Banner数据，点击和选中时通过Callback回传
 */
public class Banner implements Serializable {
}
