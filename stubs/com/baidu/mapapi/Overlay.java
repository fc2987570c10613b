// Stand-in for the Baidu Map SDK, legacy 1.x API: the base of what a MapView's overlay list holds.
package com.baidu.mapapi;

public abstract class Overlay {
}
