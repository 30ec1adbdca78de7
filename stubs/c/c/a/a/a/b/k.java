/* Stand-in for the IAB Open Measurement SDK (shrunk names) that the bundled ad SDK calls: sessions record nothing. */
package c.c.a.a.a.b;

import java.net.URL;

/** One verification script: its vendor, URL and parameters. */
public final class k {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String parameters;

    public k(String vendorKey, URL resourceUrl, String parameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.parameters = parameters;
    }
}
