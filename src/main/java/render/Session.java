package render;

/**
 * Named by view.GLCameraView; nothing uses its members.
 */
public interface Session {
}
