/*
 * Immutable value holder for one default login entry. All four fields are set once in the
 * constructor and only read back through the getters. Null arguments are stored as given, because
 * nothing here checks them.
 */
package com.torbeto.allrouteradminsetupwifirouterPassword;

/** One router's default login: brand, model, user name and password. */
public class NTMVRAOATAN_Router {

    private final String brand;
    private final String model;
    private final String username;
    private final String password;

    public NTMVRAOATAN_Router(String brand, String model, String username, String password) {
        this.brand = brand;
        this.model = model;
        this.username = username;
        this.password = password;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
