/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

/** The kind of ad context. */
public enum e_2 { HTML, NATIVE }
