package com.google.android.gms.common;

/** Stand-in for Play services' exception (not served here). */
public class GooglePlayServicesNotAvailableException extends Exception {
}
