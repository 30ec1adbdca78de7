package com.evrerio.ads;

/** The sizes an ad view may have. */
public enum VponAdSize { BANNER, SMART_BANNER, IAB_BANNER, IAB_MRECT, IAB_LEADERBOARD, IN_READ }
