/*
 * Getters and setters for camera toggles such as flash, autofocus, zoom, stabilization, mute and
 * tracking, plus setters only for recording and mode.
 */
package view;

public interface CameraFeatures {
    boolean isZoomEnabled();

    void setAutoFocus(boolean autoFocus);

    void setFlash(boolean on);

    boolean isFlashOn();

    boolean isAutoFocus();

    void setMode(int mode);

    boolean isStabilized();

    void setZoomEnabled(boolean enabled);

    void setStabilized(boolean enabled);

    void setRecording(boolean recording);

    void setMuted(boolean muted);

    boolean getMuted();

    void setTracking(boolean tracking);

    boolean isTracking();
}
