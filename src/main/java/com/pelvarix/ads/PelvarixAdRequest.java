/*
 * Mutable request of the older API with public fields and getters. gender starts as UNKNOWN,
 * autoRefresh starts false, and both sets start empty.
 */
package com.pelvarix.ads;

import android.location.Location;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** An ad request of the older SDK's API; WrapperUtil turns it into a VponAdRequest. */
public class PelvarixAdRequest {
    /**
     * Has no UNSPECIFIED, unlike VponAdRequest.Gender.
     */
    public enum Gender { MALE, FEMALE, UNKNOWN }

    /**
     * Same constants in the same order as VponAdRequest.VponErrorCode.
     */
    public enum PelvarixErrorCode { INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL, EXCEED_ENDURANCE }

    /**
     * Null unless a caller sets it; location is the same.
     */
    public Date birthday;
    public Gender gender = Gender.UNKNOWN;
    public Location location;
    public boolean autoRefresh;
    /**
     * Each request gets its own empty set; callers may add to it directly.
     */
    public Set<String> testDevices = new HashSet<String>();
    public Set<String> keywords = new HashSet<String>();

    public Date getBirthday() {
        return birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public Location getLocation() {
        return location;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /** The test devices. */
    public Set<String> a() {
        // Returns the live set itself, so changes made through it change this request.
        return testDevices;
    }

    public Set<String> getKeywords() {
        return keywords;
    }
}
