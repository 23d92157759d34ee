package localserver;

/** Endpoints of the account server stand-in that the web part's jobs call. */
final class WebEndpoints {

    private WebEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
