/*
 * Stand-in for the AMap search SDK's result codes (com.amap.api.services.core), which no package
 * registry serves.
 */
package com.amap.api.services.core

class AMapException {
    companion object {
        const val CODE_AMAP_SUCCESS = 1000
    }
}
