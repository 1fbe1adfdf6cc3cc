package app.player3;

/**
 * A single-method callback, so it can be supplied as a lambda.
 */
public interface IndexCallback {
    void onIndexChanged(int index);
}
