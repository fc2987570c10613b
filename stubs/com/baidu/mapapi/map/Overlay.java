// Stand-in for the Baidu Map SDK: something added to a BaiduMap (here only markers).
package com.baidu.mapapi.map;

public abstract class Overlay {
}
