/*
 * Supplies ad dispatch callbacks that do nothing: every setter and notification ignores its
 * arguments and keeps no state, so the calls may come in any order.
 */
package app.ads.dispatch;

import app.core.ads.model.AdField;
import app.core.ads.model.AdFormat;
import app.core.ads.model.AdSlot;

import java.util.List;

/**
 * Default callbacks that do nothing; every slot is accepted.
 */
public class AdDispatcher {

    public AdDispatcher() {
    }

    public void setEntries(String handler, List<AdField> items, boolean exception) {
    }

    public void setFormats(List<AdFormat> items) {
    }

    public String label = null;

    public void setFlag(AdOptions.Callback cb, boolean flag) {
    }

    public void notifyState(AdOptions.Callback cb, int cmd, boolean flag) {
    }

    public void reset() {
    }

    /**
     * Returns true whatever the arguments are, including a null slot, because neither argument is
     * read.
     */
    public boolean accept(AdSlot slot, boolean full) {
        return true;
    }

    public void setActive(boolean force) {
    }
}
