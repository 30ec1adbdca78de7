package app.core.ads.model;

/** A place in the app where an ad may show. The dispatcher reads none of its members. */
public class AdSlot {
}
