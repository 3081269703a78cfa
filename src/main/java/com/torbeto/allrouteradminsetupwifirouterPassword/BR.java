/*
 * Holds one public int constant, _all, whose value is zero.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

@SuppressWarnings("unused")
public class BR {
  public static final int _all = 0;
}
