// Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache): implements a providers interface whose methods take the loading
// Observable; a fresh record (within @LifeCache) in the cache folder answers, else the loader runs and its item is stored.
package io.rx_cache2.internal;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.victoralbertos.jolyglot.JolyglotGenerics;

public final class RxCache {
    private static final String TAG = "RxCache";
    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;

    private RxCache(File cacheDirectory, JolyglotGenerics jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    public static class Builder {

        /**
         * The builder here offers only this method; RxCache's builder also has options such as
         * useExpiredDataIfLoaderNotAvailable and setMaxMBPersistenceCache.
         */
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (!cacheDirectory.exists() && !cacheDirectory.mkdirs()) {
                throw new IllegalArgumentException("Can not create " + cacheDirectory);
            }
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return provide(method, args);
                });
    }

    /** A stored item: when it was saved and its JSON. */
    private static final class Record {
        long savedAt;
        String json;
    }

    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        String key = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = "$d$" + ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof DynamicKeyGroup) {
                key = "$d$" + ((DynamicKeyGroup) arg).getDynamicKey() + "$g$" + ((DynamicKeyGroup) arg).getGroup();
            } else if (arg instanceof EvictProvider) {
                evict = ((EvictProvider) arg).evict();
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName() + " takes no Observable to load from");
        }
        String provider = method.getName();
        if (evict) {
            File[] files = cacheDirectory.listFiles((dir, name) -> name.equals(provider) || name.startsWith(provider + "$"));
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
        File file = new File(cacheDirectory, (provider + key).replaceAll("[/\\\\:*?\"<>|]", "_"));
        Type itemType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Observable<Object> load = loader.doOnNext(item -> save(file, item));
        return Observable.defer(() -> {
            Object cached = read(file, itemType, lifeMillis);
            // When there is no fresh record and the loader emits nothing, this just completes
            // empty, while RxCache signals an RxCacheException saying that neither the loader nor
            // the cache returned data.
            return cached != null ? Observable.just(cached) : load;
        });
    }

    private Object read(File file, Type itemType, long lifeMillis) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0, n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            Record record = jolyglot.fromJson(new String(bytes, 0, off, StandardCharsets.UTF_8), Record.class);
            if (record == null || record.json == null || System.currentTimeMillis() - record.savedAt > lifeMillis) {
                return null;
            }
            return jolyglot.fromJson(record.json, itemType);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "unreadable record " + file, e);
            return null;
        }
    }

    private void save(File file, Object item) {
        Record record = new Record();
        record.savedAt = System.currentTimeMillis();
        record.json = jolyglot.toJson(item);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jolyglot.toJson(record).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "record not saved " + file, e);
        }
    }
}
