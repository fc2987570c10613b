// Stand-in for the Baidu Map SDK, legacy 1.x API: the engine's location manager. The app only
// holds it, so the stand-in has no members.
package com.baidu.mapapi;

public class MKLocationManager {
}
