/*
 * Empty view contract for the route-plan screen, extending the base UI type.
 */
package com.lanlatra.droid.order.routeplan;

import com.dorvivia.library.app.mvp.IUI;

public interface IRoutePlanUI extends IUI {
    
    
}
