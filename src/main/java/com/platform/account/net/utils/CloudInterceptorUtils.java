package com.platform.account.net.utils;

import com.jalrovik.is.j;
import com.jalrovik.vs.d;
import com.platform.account.net.log.CloudNetRequestLog;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;

import retrofit2.i;

public class CloudInterceptorUtils {

    /**
     * Returns the first annotation declared directly on the service method whose type equals
     * annotationClass, or null when the request or method is null or nothing matches.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAnnotation(Request request, Class<T> annotationClass) {
        if (null == request) {
            return null;
        }
        // Service method of the Retrofit invocation attached to the request as a tag
        Method method = request.u(i.class).a();
        if (null == method) {
            return null;
        }
        Annotation[] annotationArr = method.getDeclaredAnnotations();
        for (Annotation annotation : annotationArr) {
            // The match is on exact type, so subtypes of annotationClass are not returned.
            if (annotation.annotationType().equals(annotationClass)) {
                return (T) annotation;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getAnnotationOnInterface(Request request, Class<T> annotationClass) {
        if (null == request) {
            return null;
        }
        // Service interface declaring the Retrofit invocation's method
        Class<?> clazz = request.u(i.class).a().getDeclaringClass();
        if (null == clazz) {
            return null;
        }
        Annotation[] annotationArr = clazz.getDeclaredAnnotations();
        for (Annotation annotation : annotationArr) {
            if (annotation.annotationType().equals(annotationClass)) {
                return (T) annotation;
            }
        }
        return null;
    }

    public static void printBody(String entityTag, j requestBody) {
        // An empty body is still logged when the body is null or reading it fails.
        String bodyToString = "";
        if (requestBody != null) {
            try {
                d buffer = new d();
                requestBody.g(buffer);
                bodyToString = buffer.readString(StandardCharsets.UTF_8);
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CloudNetRequestLog.i(entityTag, "body is:" + bodyToString);
    }
}
