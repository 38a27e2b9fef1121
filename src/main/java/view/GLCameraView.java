/*
 * Contract for a camera preview drawn with OpenGL. It exposes its View, lifecycle calls such as
 * start, stop, pause and destroy, preview, zoom and quality controls, session creation, and render
 * requests with their results.
 */
package view;

import android.location.Location;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import display.DisplaySize;
import display.DisplaySurface;

import listener.ViewListener;

import render.RenderRequest;
import render.RenderResult;
import render.RenderThread;
import render.Session;
import render.SessionRequest;

public interface GLCameraView {
    void atv(boolean state);
    void setPreviewEnabled(boolean state);
    void setZoomLevel(int level);
    Location getLastLocation();
    boolean isReady();
    void setCallback(ViewListener callback);
    void stopPreview();
    int getCameraId();
    Session createSession(SessionRequest request);
    float getBrightness();
    void destroy();
    float getScale();
    int getRenderMode();
    View getView();
    int getState();
    void setMuted(boolean muted);
    void setOrientation(int orientation);
    void setQuality(int quality);
    void setSurface(DisplaySurface surface);
    /**
     * onSurfaceCreated, onSurfaceChanged and onDrawFrame have the same signatures as the methods
     * of GLSurfaceView.Renderer, so an implementing class can also act as that renderer.
     */
    void onDrawFrame(GL10 gl10);
    void pause();
    boolean onTouchEvent(MotionEvent motionEvent);
    RenderResult render(RenderRequest request);
    int getPreviewWidth();
    void queueEvent(Runnable runnable);
    boolean isRunning();
    boolean isPaused();
    void requestRender();
    void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig);
    Handler getHandler();
    DisplaySize getSurfaceSize();
    RenderThread getThread();
    void onSurfaceChanged(GL10 gl10, int width, int height);
    void start();
    void stop();
    void visible(boolean visible);
}
