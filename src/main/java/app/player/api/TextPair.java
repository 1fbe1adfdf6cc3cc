/*
 * Read-only contract for a pair of strings reached by getKey and getValue.
 */
package app.player.api;

public interface TextPair {
    String getKey();
    String getValue();
}
