package com.platform.usercenter.support.js;

/** The web pages' data JS methods (registered with JsMethodRegistry); it holds none yet. */
public final class Data2JSMethod {
    private Data2JSMethod() {
    }
}
