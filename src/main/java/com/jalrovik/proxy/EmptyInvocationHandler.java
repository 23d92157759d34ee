/*
 * Proxy handler that ignores the method and arguments and answers every call with Kotlin's Unit.
 */
package com.jalrovik.proxy;

import kotlin.Unit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class EmptyInvocationHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        return Unit.INSTANCE;
    }
}
