/*
 * Stand-in for the AMap search SDK's coordinate (com.amap.api.services.core), which no package
 * registry serves.
 */
package com.amap.api.services.core

class LatLonPoint(val latitude: Double, val longitude: Double)
