/*
 * Tracks whether a pooled object has been released; checkNotReleased throws IllegalStateException
 * once the flag is set, and setReleased(false) clears it again for reuse.
 */
package pool;

public abstract class ReleaseGuard {

    public static class DefaultReleaseGuard extends ReleaseGuard {
        /**
         * Volatile, so a release on one thread is seen by a check on another.
         */
        public volatile boolean released;

        public DefaultReleaseGuard() {
            super();
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }

    public ReleaseGuard() {
    }

    public static ReleaseGuard create() {
        return new DefaultReleaseGuard();
    }

    public abstract void checkNotReleased();

    public abstract void setReleased(boolean released);
}
