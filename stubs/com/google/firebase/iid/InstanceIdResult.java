package com.google.firebase.iid;

/** Stand-in for Firebase's instance id result (not served here). */
public class InstanceIdResult {
    private final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getId() {
        return token;
    }

    public String getToken() {
        return token;
    }
}
