package com.jalrovik.dbutil;

import java.lang.reflect.Field;

/** Reads and writes an entity's fields by name, for the database mapping (declared or inherited). */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** The field named fieldName of the class named className or of its superclasses; null if none. */
    public static Field findField(String className, String fieldName) {
        try {
            return findField(Class.forName(className), fieldName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Field findField(Class<?> type, String fieldName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Sets the field named fieldName of target (an instance of type) to value; false if it has none. */
    public static boolean setFieldValue(Class<?> type, Object target, String fieldName, Object value) {
        Field field = findField(type, fieldName);
        if (field == null) {
            return false;
        }
        try {
            field.set(target, value);
            return true;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            return false;
        }
    }
}
