package com.google.android.gms.common;

/** Stand-in for Play services' ConnectionResult (not served here). */
public class ConnectionResult {
}
