/*
 * Groups fifteen string resource ids as public static int fields. They are not final, so any
 * caller can reassign them.
 */
package app.resources;

public abstract class StringIds {
  /**
   * Each field holds a raw resource id, and a reassignment is seen by every reader.
   */
  public static int stringRes01 = 2132017313;
  public static int stringRes02 = 2132017314;
  public static int stringRes03 = 2132017315;
  public static int stringRes04 = 2132017316;
  public static int stringRes05 = 2132017317;
  public static int stringRes06 = 2132017318;
  public static int stringRes07 = 2132017319;
  public static int stringRes08 = 2132017320;
  public static int stringRes09 = 2132017322;
  public static int stringRes10 = 2132017323;
  public static int stringRes11 = 2132017324;
  public static int stringRes12 = 2132017325;
  public static int stringRes13 = 2132017326;
  public static int stringRes14 = 2132017327;
  public static int stringRes15 = 2132017328;
}
