package com.lanlatra.droid.order.routeplan;

import com.dorvivia.library.app.mvp.BasePresenter;

/**
 * 路径规划
 */
public class RoutePlanPresenter extends BasePresenter<IRoutePlanUI> {

}
