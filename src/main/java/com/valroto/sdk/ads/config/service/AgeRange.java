/*
 * Fixed set of age range constants, with UNKNOWN as the last value.
 */
package com.valroto.sdk.ads.config.service;

public enum AgeRange {
  R1_12,
  R13_17,
  R18_24,
  R25_34,
  R35_44,
  R45_54,
  R55_64,
  R65_120,
  UNKNOWN
}
