/*
 * Stand-in for the RTSP server library's viewer connection (rtspclient.RtspClient), which no
 * package registry serves: one connected viewer. It answers each RTSP request it reads with
 * "RTSP/1.0 200 OK" and the request's CSeq (no media is sent), and calls onClosed when the
 * connection ends (the viewer hangs up or close() is called).
 */
package rtspclient

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.Socket

class RtspClient(private val socket: Socket, private val onClosed: (RtspClient) -> Unit) : Thread() {

    override fun run() {
        try {
            val reader = BufferedReader(InputStreamReader(socket.getInputStream(), Charsets.UTF_8))
            val out = socket.getOutputStream()
            var lines = 0
            var cSeq = ""
            while (true) {
                val line = reader.readLine() ?: break
                if (line.isNotEmpty()) {
                    lines++
                    if (line.startsWith("CSeq:", ignoreCase = true)) {
                        cSeq = line.substringAfter(':').trim()
                    }
                } else if (lines > 0) {
                    // A blank line ends the request.
                    out.write("RTSP/1.0 200 OK\r\nCSeq: $cSeq\r\n\r\n".toByteArray(Charsets.UTF_8))
                    out.flush()
                    lines = 0
                    cSeq = ""
                }
            }
        } catch (e: IOException) {
            // The connection broke; it is closed below as when the viewer hangs up.
        }
        close()
        onClosed(this)
    }

    fun close() {
        try {
            socket.close()
        } catch (e: IOException) {
        }
    }
}
