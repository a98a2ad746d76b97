package de.talnolor.data.request;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Callback types whose implementations name the same event differently (onFinish, onFinished,
 * onComplete, ...) declare each name; a call to any of them reaches the one the implementation
 * overrides.
 */
public final class Callbacks {

    private Callbacks() {
    }

    /**
     * Calls the first of the given methods that a class between the target's class and base
     * declares; returns its result, or null when none is overridden.
     */
    public static Object dispatch(Object target, Class<?> base, String[] names, Class<?>[] types, Object... args) {
        for (String name : names) {
            for (Class<?> c = target.getClass(); c != null && c != base && c != Object.class; c = c.getSuperclass()) {
                Method method;
                try {
                    method = c.getDeclaredMethod(name, types);
                } catch (NoSuchMethodException e) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                }
            }
        }
        return null;
    }

    /** A dispatched int result; 0 when no implementation answered. */
    public static int asInt(Object result) {
        return result == null ? 0 : (Integer) result;
    }

    public static long asLong(Object result) {
        return result == null ? 0L : (Long) result;
    }

    public static boolean asBoolean(Object result) {
        return result != null && (Boolean) result;
    }
}
