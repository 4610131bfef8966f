/*
 * Stand-in for the Baidu map SDK's PoiDetailResult (not served): the stand-in search makes no
 * detail searches, so it carries nothing.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
