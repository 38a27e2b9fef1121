package listener;

/**
 * Named by view.GLCameraView; nothing uses its members.
 */
public interface ViewListener {
}
