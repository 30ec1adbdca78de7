package com.pelvarix.ads;

/** An ad of the older SDK's API, handed back to its listener. */
public interface PelvarixAd {
}
