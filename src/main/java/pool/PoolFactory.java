/*
 * Wraps an androidx Pools.Pool so that acquire falls back to a Factory when the pool is empty, and
 * release runs a Resetter before handing the object back. Objects that implement Poolable have
 * their ReleaseGuard cleared on acquire and set on release, so code that checks the guard can
 * detect use after release. listPool and createPool build these wrappers over a SynchronizedPool
 * of the given size.
 */
package pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class PoolFactory {
    public static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };

    public static final class FactoryPool implements Pools.Pool {
        public final Factory factory;
        public final Pools.Pool pool;
        public final Resetter resetter;

        public FactoryPool(Pools.Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            Object acquire = this.pool.acquire();
            // An empty pool is not an error: a new object is created, and its class is logged only
            // when verbose logging is enabled for the FactoryPools tag.
            if (acquire == null) {
                acquire = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + acquire.getClass());
                }
            }
            if (acquire instanceof Poolable) {
                ((Poolable) acquire).getState().setReleased(false);
            }
            return acquire;
        }

        @Override
        public boolean release(Object obj) {
            // The object is marked released and reset before the wrapped pool decides whether to
            // keep it, so the resetter runs even when the pool declines it; the pool's answer is
            // returned.
            if (obj instanceof Poolable) {
                ((Poolable) obj).getState().setReleased(true);
            }
            this.resetter.reset(obj);
            return this.pool.release(obj);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        ReleaseGuard getState();
    }

    public interface Resetter<T> {
        void reset(T item);
    }

    public static Resetter noOpResetter() {
        return NO_OP_RESETTER;
    }

    public static Pools.Pool withFactory(Pools.Pool pool, Factory factory) {
        return newPool(pool, factory, noOpResetter());
    }

    public static Pools.Pool newPool(Pools.Pool pool, Factory factory, Resetter resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    public static Pools.Pool defaultListPool() {
        return listPool(20);
    }

    public static Pools.Pool listPool(int maxSize) {
        return newPool(new Pools.SynchronizedPool(maxSize), new Factory<List>() {
            @Override
            public List create() {
                return new ArrayList();
            }
        }, new Resetter<List>() {
            @Override
            public void reset(List list) {
                // Lists are emptied on release, so a list taken back out of the pool starts empty.
                list.clear();
            }
        });
    }

    public static Pools.Pool createPool(int maxSize, Factory factory) {
        return withFactory(new Pools.SynchronizedPool(maxSize), factory);
    }
}
