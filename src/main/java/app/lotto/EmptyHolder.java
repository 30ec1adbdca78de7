/*
 * Declares a class with no fields or methods, holding no state.
 */
package app.lotto;

public class EmptyHolder {
}
