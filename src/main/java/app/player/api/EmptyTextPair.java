package app.player.api;

/**
 * An empty implementation of {@link TextPair}.
 */
public final class EmptyTextPair implements TextPair {

    @Override
    public final String getKey() {
        return "";
    }

    @Override
    public final String getValue() {
        return "";
    }
}
