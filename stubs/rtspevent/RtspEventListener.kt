/*
 * Stand-in for the RTSP server library's event listener (rtspevent.RtspEventListener), which no
 * package registry serves: what the server tells its owner, on the main thread.
 */
package rtspevent

import rtspclient.RtspClient

interface RtspEventListener {
    fun onConnected()
    fun onDisconnected(client: RtspClient)
    fun onStreamStarted()
    fun onError(reason: String)
    fun onBitrateChanged(bitrate: Long)
}
