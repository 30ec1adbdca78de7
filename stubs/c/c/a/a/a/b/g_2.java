/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

/** Why a view may cover the ad. */
public enum g_2 { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
