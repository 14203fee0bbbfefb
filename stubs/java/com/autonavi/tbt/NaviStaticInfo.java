// Stand-in for the AMap navigation engine's (com.autonavi.tbt.NaviStaticInfo): only named by listener methods; never sent.
package com.autonavi.tbt;

public class NaviStaticInfo {
}
