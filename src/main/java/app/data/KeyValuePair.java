/*
 * Holds one string key and one string value, both fixed at construction.
 */
package app.data;

public final class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
