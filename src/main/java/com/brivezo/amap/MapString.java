/*
 * Fixed Chinese words for walking and bus directions, kept as package-private interface constants.
 */
package com.brivezo.amap;

interface MapString {
	String To = "去往";
	String ByFoot = "步行";
	String GetOn = "上车";
	String GetOff = "下车";
	String Arrive = "到达";
	String Station = "车站";
	String Meter = "米";
	String Kilometer = "公里";
	String Direction = "方向";
	String About = "大约";
	String TargetPlace = "目的地";
	String Zhan = "站";
	String Gong = "公交";
}
