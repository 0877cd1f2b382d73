package com.dorrotro.android.data.xaccount;

/**
 * The user's account with the app's HTTP API, as the settings show it.
 */
public class DorrotroAccount {

    private final String firstName;
    private final String lastName;

    public DorrotroAccount(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
