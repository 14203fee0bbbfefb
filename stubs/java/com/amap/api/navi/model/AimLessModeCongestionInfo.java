// Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AimLessModeCongestionInfo): only named by listener methods; the stand-in never sends one.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
