package localserver;

/** Endpoints of the account server stand-in that the core part's jobs call. */
final class CoreEndpoints {

    private CoreEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
