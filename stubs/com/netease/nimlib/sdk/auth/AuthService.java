// Stand-in for the IM SDK's AuthService (not served): login against the in-memory ImStore.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Fails with code 302 when the token is not the one registered for the account. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
