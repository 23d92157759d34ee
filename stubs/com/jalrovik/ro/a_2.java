// Stand-in for the cloud face-verification SDK's login listener (no registry serves the SDK; its
// internals carry this package name): told whether the SDK accepted the verification's input.
package com.jalrovik.ro;

import com.jalrovik.so.b;

public interface a_2 {

    void onLoginSuccess();

    void onLoginFailed(b loginError);
}
