package localserver;

/** Endpoints of the account server stand-in that the userinfo part's jobs call. */
final class UserInfoEndpoints {

    private UserInfoEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
