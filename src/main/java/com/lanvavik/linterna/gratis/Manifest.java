/*
 * Declares one permission name constant scoped to this app's package.
 */
package com.lanvavik.linterna.gratis;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.lanvavik.linterna.gratis.permission.C2D_MESSAGE";
  }
}
