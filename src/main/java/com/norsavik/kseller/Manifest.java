/*
 * Holds one custom permission name as a string constant for code.
 */
package com.norsavik.kseller;

public final class Manifest {
  public static final class permission {
    public static final String kseller = "getui.permission.GetuiService.com.norsavik.kseller";
  }
}
