/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

/** The integration partner: name and version. */
public final class j {
    public final String name;
    public final String version;

    public j(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
