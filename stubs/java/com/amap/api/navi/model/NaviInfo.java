// Stand-in for the AMap navigation SDK (com.amap.api.navi.model.NaviInfo): only named by listener methods; the stand-in never sends one.
package com.amap.api.navi.model;

public class NaviInfo {
}
