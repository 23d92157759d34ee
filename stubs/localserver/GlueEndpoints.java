package localserver;

/** Endpoints of the account server stand-in that the glue1/glue2/signglue part's jobs call. */
final class GlueEndpoints {

    private GlueEndpoints() {
    }

    static void register(AccountServer server) {
    }
}
