package localserver;

/** Endpoints of the account server stand-in that the sign part's jobs call. */
final class SignEndpoints {

    private SignEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
