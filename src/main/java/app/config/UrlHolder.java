/*
 * Contract for any object that can supply a URL string.
 */
package app.config;

public interface UrlHolder {
  String getUrl();
}
