// Stand-in for the Baidu map SDK's LocationData (com.baidu.mapapi.map): the fields the code sets.
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
