package app.lotto;

/**
 * The home refresh: runs the full draw sync on the UI thread, which its task and progress dialog
 * need, and records the sync date.
 */
public class StartupRunnable implements Runnable {
    public final DataLoadClickListener owner;

    public StartupRunnable(DataLoadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.activity.lottoHelper.startDrawSync(owner.activity, 99, "9");
                owner.activity.lottoHelper.saveSyncDate(owner.activity);
            }
        });
    }
}
