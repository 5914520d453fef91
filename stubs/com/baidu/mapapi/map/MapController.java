// Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi.map), a map view not rebuilt; the code only declares it.
package com.baidu.mapapi.map;

public class MapController {
}
