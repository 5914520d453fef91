// Stand-in for the Baidu map SDK's MyLocationOverlay (com.baidu.mapapi.map), a map view not rebuilt; the code only declares it.
package com.baidu.mapapi.map;

public class MyLocationOverlay {
}
