/*
 * Screen contract exposing which screen opened the order payment.
 */
package com.lanlatra.droid.pay.order;

import com.dorvivia.library.app.mvp.IUI;

public interface IOrderPayUI extends IUI
{
    public int getFrom();
}
