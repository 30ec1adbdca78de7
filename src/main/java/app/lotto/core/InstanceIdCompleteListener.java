/*
 * Completion listener for a Firebase instance-id task: when the task succeeds it stores the
 * result's token in its public token field, and when the task fails it leaves that field as it
 * was.
 */
package app.lotto.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import tw.com.belsato.MainActivity;

/**
 * Takes the push token once the instance id is known.
 */
public class InstanceIdCompleteListener implements OnCompleteListener<InstanceIdResult> {
    public final MainActivity activity;
    /**
     * Null until a successful completion, so a reader must check it.
     */
    public String token;

    public InstanceIdCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // getResult on a failed task throws, so the result is read only after a success.
        if (task.isSuccessful()) {
            token = task.getResult().getToken();
        }
    }
}
