package pelvarix;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callbacks of the SDK's fire-and-forget requests. */
public final class ApiCallbacks {

    /** Drops the reply: its body is closed when asked, and a failure is only logged under the tag. */
    public static class PayloadCallback implements Callback<ResponseBody> {
        private final String tag;
        private final boolean closeBody;

        public PayloadCallback(String tag, boolean closeBody) {
            this.tag = tag;
            this.closeBody = closeBody;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (closeBody && response.body() != null) {
                response.body().close();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            VponLog.error(tag, "request failed: " + t.getMessage());
        }
    }
}
