package com.pelvarix.ads;

/** The ad sizes of the older SDK's API. */
public enum PelvarixAdSize { BANNER, SMART_BANNER, IAB_BANNER, IAB_MRECT, IAB_LEADERBOARD }
