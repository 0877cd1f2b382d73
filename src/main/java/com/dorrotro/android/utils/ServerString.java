package com.dorrotro.android.utils;

public class ServerString {

    // Change the variables in this file for testing in different environments

    // Choose between ENV_DEV, ENV_STAGE and ENV_RELEASE
    public static final String ENV_DEV = "dev";
    public static final String ENV_STAGE = "stage";
    public static final String ENV_RELEASE = "release";
    private static final String devenv = ENV_RELEASE;

    // This decides whether testing requires SMS verification or registers the number directly
    public static final boolean requireSMS = true;

    // Below variables may change depending on the server
    private static final String PROD_GROUP = "@member.openfire.prod.example";
    private static final String PROD_USER  = "@openfire.prod.example";
    private static final String STAGE_GROUP = "@member.openfire.stage.example";
    private static final String STAGE_USER  = "@openfire.stage.example";
    private static final String DEV_GROUP = "@member.203.0.113.20";
    private static final String DEV_USER = "@203.0.113.20";
    private static final String DEV_API = "http://203.0.113.10:9501/v1/";
    private static final String STAGE_API = "https://web-api.stage.example/v1/";
    private static final String PROD_API = "https://web-api.prod.example/v1/";

    // Returns user account extension for groupchat depending on which environment (dev/staging/production)
    public static String getDevGroup() {
        if (getDevEnv().equals(ENV_STAGE)) {
            return STAGE_GROUP;
        } else if (getDevEnv().equals(ENV_RELEASE)) {
            return PROD_GROUP;
        } else { // Defaults to dev if none selected
            return DEV_GROUP;
        }
    }

    // Returns user account extension depending on which environment (dev/staging/production)
    public static String getDevUser() {
        if (getDevEnv().equals(ENV_STAGE)) {
            return STAGE_USER;
        } else if (getDevEnv().equals(ENV_RELEASE)) {
            return PROD_USER;
        } else { // Defaults to dev if none selected
            return DEV_USER;
        }
    }

    // Returns user API URL depending on which environment (dev/staging/prod)
    public static String getDevApi() {
        if (getDevEnv().equals(ENV_STAGE)) {
            return STAGE_API;
        } else if (getDevEnv().equals(ENV_RELEASE)) {
            return PROD_API;
        } else { // Defaults to dev if none selected
            return DEV_API;
        }
    }

    // Returns the current environment type
    public static String getDevEnv() {
        return devenv;
    }
}
