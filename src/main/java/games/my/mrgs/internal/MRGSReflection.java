/*
 * Reflection helpers that load a class by name and call a public static method or a constructor of
 * it. A missing class surfaces as ClassNotFoundException. Every other reflection failure becomes
 * IllegalStateException, carrying the target's own exception when the invoked code threw.
 */
package games.my.mrgs.internal;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Calls into classes that may be absent at build time.
 */
public final class MRGSReflection {
    private MRGSReflection() {
    }

    public static Object invokeStaticMethod(@NonNull String className, @NonNull String methodName,
                                            @NonNull Class<?>[] types, Object... args) throws ClassNotFoundException {
        Class<?> type = Class.forName(className);
        try {
            // getMethod finds only public methods, inherited ones included. args must match types
            // in count and order, and a null receiver works only for static methods.
            return type.getMethod(methodName, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }

    @NonNull
    public static Instance createInstance(@NonNull String className, @NonNull Class<?>[] types,
                                          Object... args) throws ClassNotFoundException {
        Class<?> type = Class.forName(className);
        try {
            Constructor<?> constructor = type.getDeclaredConstructor(types);
            // getDeclaredConstructor with setAccessible also reaches non-public constructors, e.g.
            // a private one.
            constructor.setAccessible(true);
            return new Instance(constructor.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }

    /**
     * Thin holder of the created object; getOriginalInstance returns it unchanged.
     */
    public static final class Instance {
        private final Object instance;

        Instance(Object instance) {
            this.instance = instance;
        }

        public Object getOriginalInstance() {
            return instance;
        }
    }
}
