package localserver;

/** Endpoints of the account server stand-in that the verify part's jobs call. */
final class VerifyEndpoints {

    private VerifyEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
