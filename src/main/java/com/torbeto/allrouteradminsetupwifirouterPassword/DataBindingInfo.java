/*
 * Declares an empty public class with no fields or methods.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

@SuppressWarnings("unused")
public class DataBindingInfo {
}
