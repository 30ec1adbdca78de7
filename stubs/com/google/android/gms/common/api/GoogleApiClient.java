/*
 * connect calls each onConnected at once on the caller's thread with a null bundle, unlike the
 * library's asynchronous connect; failure listeners and APIs are ignored.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' GoogleApiClient (not served here): connecting succeeds at once. */
public class GoogleApiClient {
    private final List<ConnectionCallbacks> callbacks;

    GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public void connect() {
        for (ConnectionCallbacks c : callbacks) {
            c.onConnected(null);
        }
    }

    /** The stand-in holds no connection, so there is nothing to close. */
    public void disconnect() {
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }
}
