package app.player3;

/**
 * Two forms: a bare signal, and one that carries a name-value pair.
 */
public interface EventCallback {
    void onEvent();

    void onEvent(String name, String value);
}
