/*
 * Looks up annotations on a Retrofit service method, or on the interface declaring it, through the
 * Invocation tag Retrofit attaches to requests it builds. isIgnored uses that lookup to decide
 * whether a given interceptor should skip a request marked with AcIgnoreIntercept. The other
 * helpers log a request body and read a response's JSON code without consuming the body. All
 * methods are static and share no state.
 */
package com.platform.account.net.utils;

import com.platform.account.net.log.CloudNetRequestLog;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import retrofit2.Invocation;

public class CloudInterceptorUtils {

    /**
     * Returns the annotation of exactly annotationClass declared on the service method. Returns
     * null when the request, its Invocation tag or a matching annotation is missing; inherited
     * annotations are not searched.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAnnotation(Request request, Class<T> annotationClass) {
        if (null == request) {
            return null;
        }
        // Service method of the Retrofit invocation attached to the request as a tag
        Invocation invocation = request.tag(Invocation.class);
        Method method = invocation == null ? null : invocation.method();
        if (null == method) {
            return null;
        }
        Annotation[] annotationArr = method.getDeclaredAnnotations();
        for (Annotation annotation : annotationArr) {
            if (annotation.annotationType().equals(annotationClass)) {
                return (T) annotation;
            }
        }
        return null;
    }

    /**
     * Runs the same lookup on the interface that declares the service method, so a type-level
     * annotation covers every call of that interface.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getAnnotationOnInterface(Request request, Class<T> annotationClass) {
        if (null == request) {
            return null;
        }
        // Service interface declaring the Retrofit invocation's method
        Invocation invocation = request.tag(Invocation.class);
        Class<?> clazz = invocation == null ? null : invocation.method().getDeclaringClass();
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

    /**
     * Copies the body into an in-memory buffer and decodes it as UTF-8; a null body or a failing
     * write is logged as an empty body.
     */
    public static void printBody(String entityTag, RequestBody requestBody) {
        String bodyToString = "";
        if (requestBody != null) {
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                bodyToString = buffer.readString(StandardCharsets.UTF_8);
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CloudNetRequestLog.i(entityTag, "body is:" + bodyToString);
    }

    /** True when the request's API method names this interceptor in its {@link AcIgnoreIntercept}. */
    public static boolean isIgnored(Request request, Class<?> interceptorClass) {
        if (request.tag(Invocation.class) == null) {
            return false;
        }
        AcIgnoreIntercept ignore = getAnnotation(request, AcIgnoreIntercept.class);
        if (ignore == null) {
            return false;
        }
        // Classes are compared by identity, so a subclass of a listed interceptor is not ignored.
        for (Class<?> ignored : ignore.value()) {
            if (ignored == interceptorClass) {
                return true;
            }
        }
        return false;
    }

    /** The "code" of a JSON answer, read without consuming its body; 0 when it has none. */
    public static int peekCode(Response response) {
        try {
            // peekBody reads at most 1 MiB without consuming the body, so later readers still see
            // it. For example, {"code":401} gives 401 and {"msg":"ok"} gives 0; non-JSON, or a
            // body cut at the limit, fails parsing and also gives 0.
            return new JSONObject(response.peekBody(1024 * 1024).string()).optInt("code", 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
