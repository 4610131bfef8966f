/*
 * Holds one permission name string as a constant for code to reference.
 */
package com.talveto.zsgandroid;

public final class Manifest {
  public static final class permission {
    public static final String zsgandroid = "getui.permission." +
      "GetuiService.com.sevent.zsgandroid";
  }
}
