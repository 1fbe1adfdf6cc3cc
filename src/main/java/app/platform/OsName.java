/*
 * Enumerates operating system names whose toString returns the stored display string.
 */
package app.platform;

public enum OsName {
  ANDROID_OS("android"),
  FIRE_OS("fire OS"),
  ;

  private final String value;

  OsName(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
