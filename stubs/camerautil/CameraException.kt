/*
 * Stand-in for the RTSP server library's camera error (camerautil.CameraException), which no
 * package registry serves: thrown when a camera operation cannot be done (e.g. switching with a
 * single camera).
 */
package camerautil

class CameraException(message: String) : RuntimeException(message)
