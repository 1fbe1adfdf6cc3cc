/*
 * Enumerates device form factors, each returning its fixed lowercase identifier from toString.
 */
package app.platform;

/**
 * Device form factor.
 */
public enum DeviceType {
  ANDROID("android"),
  FIRE_TV("fire_tv"),
  ;

  private final String value;

  DeviceType(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
