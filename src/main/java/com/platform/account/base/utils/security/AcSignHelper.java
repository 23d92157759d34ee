/*
 * Turns any request object into the string it is signed over by reflecting on its instance fields.
 * It walks from the object's own class up through its superclasses and joins the non-null values
 * in name order.
 */
package com.platform.account.base.utils.security;

import com.platform.account.base.basic.annotation.NoSign;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the text a request is signed over: its fields, sorted by name, as "k=v&k=v", leaving out
 * null fields and fields marked {@link NoSign}.
 */
public final class AcSignHelper {
    private AcSignHelper() {
    }

    public static String signWithAnnotation(Object request) {
        Map<String, Object> values = new TreeMap<>();
        // The subclass is visited first, so when a subclass and a superclass declare a field of
        // the same name, the containsKey check keeps the subclass value.
        for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || field.isAnnotationPresent(NoSign.class) || values.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        values.put(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                    // An inaccessible field is not signed.
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values print through their toString: for fields appId=7 and name="a" the result is
            // "appId=7&name=a", and an object with no signed fields gives an empty string.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
