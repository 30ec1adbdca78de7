/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b.a;

/** How the user interacted with the ad. */
public enum a_2 { CLICK, INVITATION_ACCEPTED }
