/*
 * Read-only camera settings: output size, frame rate, quality, rotation, zoom, focus, exposure and
 * saturation.
 */
package view;

public interface CameraSettings {
    boolean isEnabled();

    float getZoom();

    int getWidth();

    float getFocus();

    float getExposure();

    boolean isAutoFocus();

    float getSaturation();

    int getHeight();

    int getQuality();

    int getFps();

    int getRotation();
}
