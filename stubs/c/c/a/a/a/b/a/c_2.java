/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b.a;

/** The size state of the video player. */
public enum c_2 { MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN }
