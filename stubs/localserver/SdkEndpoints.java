package localserver;

/** Endpoints of the account server stand-in that the sdk part's jobs call. */
final class SdkEndpoints {

    private SdkEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
