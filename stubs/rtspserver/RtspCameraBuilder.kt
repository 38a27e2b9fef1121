/*
 * Stand-in for the RTSP server library's camera + server (rtspserver.RtspCameraBuilder and its
 * RtspServer), which no package registry serves. Camera and encoder are plain state (preview on or
 * off, the stream size asked for); startStream opens a server socket on the port that answers
 * every RTSP request with "RTSP/1.0 200 OK" and its CSeq (no media), and tells the listeners, on
 * the main thread, of viewers connecting and leaving; stopStream closes it.
 */
package rtspserver

import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import camerautil.CameraException
import rtspclient.RtspClient
import rtspclient.RtspClientListener
import rtspevent.RtspEventListener
import java.io.IOException
import java.net.ServerSocket
import java.net.SocketException

class RtspServer(private val eventListener: RtspEventListener, private val port: Int) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var clientListener: RtspClientListener? = null
    private var serverSocket: ServerSocket? = null
    private val clients = mutableListOf<RtspClient>()

    fun setClientListener(listener: RtspClientListener) {
        clientListener = listener
    }

    internal val isRunning: Boolean
        get() = serverSocket != null

    internal fun start() {
        val socket = try {
            ServerSocket(port)
        } catch (e: IOException) {
            mainHandler.post { eventListener.onError(e.message ?: "server not started") }
            return
        }
        serverSocket = socket
        Thread { acceptLoop(socket) }.start()
        mainHandler.post { eventListener.onStreamStarted() }
    }

    private fun acceptLoop(socket: ServerSocket) {
        while (true) {
            val connection = try {
                socket.accept()
            } catch (e: SocketException) {
                // Closed by stop().
                return
            }
            val client = RtspClient(connection) { closed -> onClientGone(socket, closed) }
            synchronized(clients) { clients.add(client) }
            // stop() may have run between accept and add.
            if (socket.isClosed) client.close()
            client.start()
            mainHandler.post {
                // Only while this server is still the one running.
                if (serverSocket === socket) eventListener.onConnected()
            }
        }
    }

    private fun onClientGone(socket: ServerSocket, client: RtspClient) {
        synchronized(clients) { clients.remove(client) }
        mainHandler.post {
            // Viewers dropped by stop() are not reported as leaving.
            if (serverSocket === socket) {
                clientListener?.onClientClosed(client)
                eventListener.onDisconnected(client)
            }
        }
    }

    internal fun stop() {
        serverSocket?.close()
        serverSocket = null
        val open = synchronized(clients) { clients.toList() }
        open.forEach { it.close() }
    }
}

class RtspCameraBuilder(
    textureView: TextureView,
    eventListener: RtspEventListener,
    port: Int
) {
    private val rtspServer = RtspServer(eventListener, port)
    private var onPreview = false
    private var recording = false
    private var streamWidth = 640
    private var streamHeight = 480

    fun getRtspServer(): RtspServer = rtspServer

    fun isStreaming(): Boolean = rtspServer.isRunning

    fun isRecording(): Boolean = recording

    fun isOnPreview(): Boolean = onPreview

    fun startPreview() {
        onPreview = true
    }

    fun stopPreview() {
        onPreview = false
    }

    fun prepareAudio(): Boolean = true

    fun prepareVideo(width: Int, height: Int, fps: Int, bitrate: Int, rotation: Int): Boolean {
        streamWidth = width
        streamHeight = height
        return true
    }

    fun getStreamWidth(): Int = streamWidth

    fun getStreamHeight(): Int = streamHeight

    fun startStream() {
        onPreview = true
        rtspServer.start()
    }

    fun stopStream() {
        rtspServer.stop()
    }

    fun stopRecord() {
        recording = false
    }

    fun releaseCamera() {
        onPreview = false
    }

    @Suppress("DEPRECATION")
    fun switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            throw CameraException("Only one camera available")
        }
    }
}
