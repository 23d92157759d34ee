/*
 * Answers every proxied call with Kotlin's Unit, whatever method or arguments are passed.
 */
package com.jalrovik.proxy;

import kotlin.Unit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class NullInvocationHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        return Unit.INSTANCE;
    }
}
