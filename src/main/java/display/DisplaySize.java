package display;

/**
 * Named by view.GLCameraView; nothing uses its members.
 */
public interface DisplaySize {
}
