/*
 * Declares six time unit constants, FIT and days through milliseconds.
 */
package me.solsarex.Page;

public enum TimeUnit
{
  FIT,  DAYS,  HOURS,  MINUTES,  SECONDS,  MILLISECONDS;
}
