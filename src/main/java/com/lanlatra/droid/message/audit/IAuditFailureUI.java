/*
 * Lets the presenter read the audit id and deliver the loaded details.
 */
package com.lanlatra.droid.message.audit;

import com.dorvivia.library.app.mvp.IUI;
import com.lanlatra.droid.bean.AuditFailureData;

public interface IAuditFailureUI extends IUI {

    String getId();

    void onDataRequest(AuditFailureData data);
}
