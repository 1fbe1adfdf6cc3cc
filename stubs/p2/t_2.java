package p2;

/**
 * Stand-in for an obfuscated SDK's start options (no artifact exists): the client key the app
 * starts the SDK with. Its one switch changes nothing here.
 */
public final class t_2 {

    final String clientKey;

    private t_2(String clientKey) {
        this.clientKey = clientKey;
    }

    public static t_2 a(String clientKey) {
        return new t_2(clientKey);
    }

    public void g(boolean enabled) {
    }
}
