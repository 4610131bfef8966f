/*
 * Stand-in for the Baidu map SDK's PoiIndoorResult (not served): the stand-in search makes no
 * indoor searches, so it carries nothing.
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
