package com.jalrovik.yn;

import android.webkit.WebChromeClient;

/** The chrome client of the security web pages; a page overrides onJsPrompt to reach the JS methods. */
public class JsWebChromeClient extends WebChromeClient {
}
