package com.lanlatra.droid.message;

import com.dorvivia.library.app.mvp.list.IListUI;
import com.lanlatra.droid.bean.MessageBean;

/**
 * <IMessageUI>
 * 消息的UI接口
 */
public interface IMessageUI extends IListUI<MessageBean> {
}
