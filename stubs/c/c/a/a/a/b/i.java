/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

/** Who reports an event. */
public enum i { NATIVE, JAVASCRIPT, NONE }
