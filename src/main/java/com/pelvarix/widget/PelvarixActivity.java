package com.pelvarix.widget;

import com.evrerio.ads.VponAdActivity;

/** The full-screen ad activity under the older SDK's name. */
public class PelvarixActivity extends VponAdActivity {
}
