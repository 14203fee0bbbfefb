package com.ralnevio.taishanaijiawang.activity;

/**
 * 地图：显示一个地点（extras csl.map.lat、csl.map.lng 为 double，csl.map.lbs）。
 * 与 MapActivity 读取相同的 extras，显示与导航都由它完成。
 */
public class BBGMapActivity extends MapActivity {
}
