package com.google.android.gms.common.api;

/** Stand-in for Play services' Api token (not served here). */
public class Api {
}
