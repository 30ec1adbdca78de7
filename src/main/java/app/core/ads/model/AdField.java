package app.core.ads.model;

/** A field of an ad entry. The dispatcher reads none of its members. */
public class AdField {
}
