// Stand-in for the Baidu Map SDK: a point of interest on the map. The stand-in map shows none, so
// no POI click ever happens; the type is here for the click listener's signature.
package com.baidu.mapapi.map;

public class MapPoi {
}
