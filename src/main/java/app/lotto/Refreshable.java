/*
 * Single-method contract for anything that can be asked to refresh.
 */
package app.lotto;

public interface Refreshable {
    void refresh();
}
