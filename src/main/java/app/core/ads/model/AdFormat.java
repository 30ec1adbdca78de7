package app.core.ads.model;

/** An ad format a dispatcher may serve. The dispatcher reads none of its members. */
public class AdFormat {
}
