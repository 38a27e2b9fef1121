/*
 * Stand-in for the RTSP server library's per-client listener (rtspclient.RtspClientListener), which
 * no package registry serves: told, on the main thread, when a viewer's connection closes.
 */
package rtspclient

interface RtspClientListener {
    fun onClientClosed(client: RtspClient)
}
