/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.LogoPosition (the spelling is the SDK's).
 */
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionleftBottom
}
