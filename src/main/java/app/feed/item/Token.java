package app.feed.item;

/**
 * Holds a token string.
 */
public class Token {
    /**
     * Set only by the constructor; this class exposes no getter.
     */
    private String name;

    /**
     * Create a Token
     * @param name The token
     */
    public Token(String name) {
        this.name = name;
    }
}
