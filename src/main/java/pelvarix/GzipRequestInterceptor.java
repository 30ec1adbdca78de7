/*
 * Replaces every request's user-agent header with one fixed value and gzip-compresses request
 * bodies as they are written. Requests with no body, or that already carry a Content-Encoding
 * header, go on with only the header change; the rest get Content-Encoding: gzip and a body
 * wrapped by gzipRequestBody.
 */
package pelvarix;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * 請求攔截器：替每個請求加上 user-agent，並對請求本文進行 gzip 壓縮
 */
public final class GzipRequestInterceptor implements Interceptor {

    public String userAgent;

    public GzipRequestInterceptor(String userAgent) {
        super();
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Removing before adding leaves exactly one user-agent value, since addHeader alone would
        // append a second.
        Request.Builder builder = originalRequest.newBuilder()
                .removeHeader("user-agent")
                .addHeader("user-agent", userAgent);

        Request inner = builder.build();
        if (inner.body() == null) {
            return chain.proceed(inner);
        }

        // An existing Content-Encoding means the body is already encoded, so it is not compressed
        // a second time.
        if (inner.header("Content-Encoding") != null) {
            return chain.proceed(inner);
        }

        Request gzipRequest = inner.newBuilder()
                .addHeader("Content-Encoding", "gzip")
                .method(inner.method(), gzipRequestBody(inner.body()))
                .build();
        return chain.proceed(gzipRequest);
    }

    public final RequestBody gzipRequestBody(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Closing the gzip sink writes the gzip trailer; it also closes the sink OkHttp
                // passed in.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
