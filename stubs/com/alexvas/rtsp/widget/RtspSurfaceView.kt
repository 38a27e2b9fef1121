/*
 * Stand-in for the RTSP player view (com.alexvas.rtsp.widget.RtspSurfaceView), which no package
 * registry serves: a SurfaceView that, once started, connects on a background thread to the RTSP
 * server at the uri's host and port and asks it OPTIONS. It reports on the main thread:
 * connecting, connected (a 200 reply), failed (with a message), disconnected when the server goes
 * away. No video is decoded or drawn.
 */
package com.alexvas.rtsp.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.SurfaceView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket

class RtspSurfaceView(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {

    interface RtspStatusListener {
        fun onRtspStatusDisconnected()
        fun onRtspStatusConnected()
        fun onRtspStatusFailedUnauthorized()
        fun onRtspStatusFailed(message: String?)
        fun onRtspStatusConnecting()
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var uri: Uri? = null
    private var userAgent: String? = null
    private var statusListener: RtspStatusListener? = null
    // The connection of the current start; null when stopped.
    private var session: Socket? = null

    fun setStatusListener(listener: RtspStatusListener?) {
        statusListener = listener
    }

    /** Sets what the next start connects to (the stand-in sends no credentials). */
    fun init(uri: Uri, user: String?, password: String?, userAgent: String?) {
        this.uri = uri
        this.userAgent = userAgent
    }

    /** Starts: connects and asks OPTIONS (video and audio are not played by this stand-in). */
    fun start(requestVideo: Boolean, requestAudio: Boolean) {
        val target = uri ?: return
        val socket = Socket()
        session = socket
        report(socket) { it.onRtspStatusConnecting() }
        Thread { connect(socket, target) }.start()
    }

    /** Stops: drops the connection without reporting it. */
    fun stop() {
        val socket = session ?: return
        session = null
        try {
            socket.close()
        } catch (e: IOException) {
        }
    }

    /** Whether it was started and not stopped since. */
    fun isStarted(): Boolean = session != null

    private fun connect(socket: Socket, target: Uri) {
        val port = if (target.port == -1) 554 else target.port
        try {
            socket.connect(InetSocketAddress(target.host, port), 5000)
            val out = socket.getOutputStream()
            out.write(
                ("OPTIONS $target RTSP/1.0\r\nCSeq: 1\r\nUser-Agent: ${userAgent.orEmpty()}\r\n\r\n")
                    .toByteArray(Charsets.UTF_8)
            )
            out.flush()
            val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
            val status = reader.readLine().orEmpty()
            if (!status.startsWith("RTSP/1.0 200")) {
                report(socket) { it.onRtspStatusFailed("RTSP server answered: $status") }
                socket.close()
                return
            }
            report(socket) { it.onRtspStatusConnected() }
            // Connected: the server has nothing more to say until it goes away.
            while (reader.readLine() != null) {
            }
        } catch (e: IOException) {
            if (!socket.isConnected) {
                report(socket) { it.onRtspStatusFailed(e.message) }
                return
            }
        }
        report(socket) { it.onRtspStatusDisconnected() }
    }

    // Delivered on the main thread, and only while this connection is the current one.
    private fun report(socket: Socket, call: (RtspStatusListener) -> Unit) {
        mainHandler.post {
            if (session === socket) statusListener?.let(call)
        }
    }
}
