/*
 * register collects methods into a pending map; commit publishes them by swapping in a fresh
 * merged map, so find reads a complete table without locking while writers stay serialized.
 */
package com.jalrovik.yn;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The table of JS-callable methods: the public static methods of the registered classes, by
 * name. Registered classes take effect on commit().
 */
public final class JsMethodRegistry {
    private static final JsMethodRegistry INSTANCE = new JsMethodRegistry();

    /**
     * Touched only inside the synchronized methods.
     */
    private final Map<String, Method> pending = new HashMap<>();
    /**
     * A published map is never modified afterwards; commit replaces it with a new one.
     */
    private volatile Map<String, Method> methods = new HashMap<>();

    public static JsMethodRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized JsMethodRegistry register(Class<?> methodClass) {
        for (Method method : methodClass.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                // When names repeat, whether overloads or methods from different classes, the last
                // one put wins.
                pending.put(method.getName(), method);
            }
        }
        return this;
    }

    public synchronized void commit() {
        // Names from a later commit replace earlier entries with the same name.
        Map<String, Method> merged = new HashMap<>(methods);
        merged.putAll(pending);
        pending.clear();
        methods = merged;
    }

    Method find(String name) {
        // A null or unknown name gives null, and the dispatcher then returns false.
        return name == null ? null : methods.get(name);
    }
}
