/*
 * Each environment constant carries a fixed string value, read back through getValue.
 */
package app.config;

public enum Environment {
  PROD(""),
  STAGE("stage-"),
  DEV("dev-"),
  EMPTY("");

  private final String value;

  Environment(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
