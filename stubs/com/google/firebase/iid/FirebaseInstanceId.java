package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/** Stand-in for Firebase instance ids (not served here): an id made on this device. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Task.done(new InstanceIdResult(id));
    }
}
