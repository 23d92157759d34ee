/*
 * Holds one static INSTANCE field that is volatile, so a write to it is seen by all threads.
 */
package com.jalrovik.singleton;

public final class InstanceHolder  {
  public static volatile InstanceHolder INSTANCE;
}
