/*
 * An ad request that a Builder fills through chained setters on a single AdRequestParams. build
 * wraps that same params object without copying it, so setters called after build also change the
 * request that was already built.
 */
package com.evrerio.ads;

import android.location.Location;

import java.util.Date;
import java.util.Set;

import pelvarix.AdRequestParams;

/** An ad request: the targeting a Builder collects, handed to the controllers as requestParams. */
public final class VponAdRequest {

    /**
     * Has UNSPECIFIED, which PelvarixAdRequest.Gender lacks.
     */
    public enum Gender { MALE, FEMALE, UNSPECIFIED, UNKNOWN }

    public enum FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }

    public enum VponErrorCode {
        INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL, EXCEED_ENDURANCE;

        /** The number the app's listener gets in onAdFailedToLoad. */
        public int getErrorCode() {
            // The code is the constant's position, so INTERNAL_ERROR gives 0 and EXCEED_ENDURANCE
            // gives 4; reordering the constants changes the numbers listeners get.
            return ordinal();
        }
    }

    public final AdRequestParams requestParams;

    /**
     * Private, so a request can only come from Builder.build.
     */
    private VponAdRequest(AdRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public static final class Builder {
        /**
         * Created once per Builder and shared by every request that Builder builds.
         */
        private final AdRequestParams params = new AdRequestParams();

        public Builder setBirthday(Date birthday) {
            params.setBirthday(birthday);
            return this;
        }

        public Builder setGender(Gender gender) {
            params.setGender(gender);
            return this;
        }

        public Builder setLocation(Location location) {
            params.setLocation(location);
            return this;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            params.setAutoRefresh(autoRefresh);
            return this;
        }

        public Builder addTestDevices(Set<String> testDevices) {
            params.addTestDevices(testDevices);
            return this;
        }

        public Builder addKeywords(Set<String> keywords) {
            params.addKeywords(keywords);
            return this;
        }

        public VponAdRequest build() {
            // Each call makes a new request, but every such request holds this builder's params.
            return new VponAdRequest(params);
        }
    }
}
