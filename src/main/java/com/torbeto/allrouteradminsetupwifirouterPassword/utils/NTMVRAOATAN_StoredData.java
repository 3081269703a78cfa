/*
 * Holds the latest download and upload speeds as app-wide static values, both starting at 0.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword.utils;

/**
 * The latest speeds measured by NTMVRAOATAN_DataService, in bytes per second.
 */
public class NTMVRAOATAN_StoredData {
    public static Long downloadSpeed = 0L;
    public static Long uploadSpeed = 0L;
}
