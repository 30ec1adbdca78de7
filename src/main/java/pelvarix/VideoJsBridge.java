/*
 * Methods marked @JavascriptInterface are the calls the page's script can make on the object that
 * AdWebView registers as _vpon_android. WebView delivers these calls on a background thread, so
 * each method that notifies the listener checks the current Looper. Off the main thread, it posts
 * the same work to the main Looper; on the main thread, it runs the work directly. The listener is
 * null-checked when the work runs, so clearing it also drops events that are still queued. onClose
 * is handled differently: it calls the video player directly on whatever thread the call arrived
 * on.
 */
package pelvarix;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import c.c.a.a.a.b.a.a_2;
import c.c.a.a.a.b.a.c_2;

/**
 * Receives video events from the ad's JavaScript and forwards them on the main thread.
 */
public class VideoJsBridge
{
    /**
     * Receives every forwarded event except close; while it is null, those events are dropped.
     */
    public AdActionHandler listener;

    /**
     * Only onClose reads this.
     */
    public AdViewController videoPlayer;

    public VideoJsBridge(final AdViewController videoPlayer, final AdActionHandler listener) {
        this.listener = listener;
        this.videoPlayer = videoPlayer;
    }

    /**
     * Static accessor for the listener field.
     */
    public static AdActionHandler getListener(final VideoJsBridge bridge) {
        return bridge.listener;
    }

    @JavascriptInterface
    public void onAdUserInteraction(final a_2 interactionType) {
        // Posting through a new Handler on the main Looper only queues the call. The method
        // returns at once and does not wait for the listener to run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onUserClicked(a_2.CLICK);
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onUserClicked(a_2.CLICK);
        }
    }

    @JavascriptInterface
    public void onBufferFinished() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onBufferFinished();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onBufferFinished();
        }
    }

    @JavascriptInterface
    public void onBufferStart() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onBufferStarted();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onBufferStarted();
        }
    }

    @JavascriptInterface
    public void onClick() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onUserClicked(a_2.CLICK);
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onUserClicked(a_2.CLICK);
        }
    }

    @JavascriptInterface
    public void onClose() {
        if (this.videoPlayer != null) {
            this.videoPlayer.close();
        }
    }

    @JavascriptInterface
    public void onComplete() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onCompleted();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onCompleted();
        }
    }

    @JavascriptInterface
    public void onFirstQuartile() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onFirstQuartile();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onFirstQuartile();
        }
    }

    @JavascriptInterface
    public void onMidPoint() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onMidPoint();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onMidPoint();
        }
    }

    @JavascriptInterface
    public void onPause() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onPaused();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onPaused();
        }
    }

    @JavascriptInterface
    public void onPlayerStateChanged(final String state) {
        if ("fullscreen".equals(state)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                    @Override
                    public void run() {
                        if (VideoJsBridge.this.listener != null) {
                            VideoJsBridge.this.listener.onPlayerStateChanged(c_2.FULLSCREEN);
                        }
                    }
                });
                // Each branch returns after posting, so the direct call below does not run as
                // well.
                return;
            }
            if (this.listener != null) {
                this.listener.onPlayerStateChanged(c_2.FULLSCREEN);
            }
        }
        else if ("normal".equals(state)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                    @Override
                    public void run() {
                        if (VideoJsBridge.this.listener != null) {
                            VideoJsBridge.this.listener.onPlayerStateChanged(c_2.NORMAL);
                        }
                    }
                });
                return;
            }
            if (this.listener != null) {
                this.listener.onPlayerStateChanged(c_2.NORMAL);
            }
        }
    }

    @JavascriptInterface
    public void onReplay() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.replay();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.replay();
        }
    }

    @JavascriptInterface
    public void onResume() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onResumed();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onResumed();
        }
    }

    @JavascriptInterface
    public void onStart(final float duration, final float volume) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onStarted(duration, volume);
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onStarted(duration, volume);
        }
    }

    @JavascriptInterface
    public void onThirdQuartile() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onThirdQuartile();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onThirdQuartile();
        }
    }

    @JavascriptInterface
    public void onVolumeChange(final long volume) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onVolumeChanged(volume);
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onVolumeChanged(volume);
        }
    }

    @JavascriptInterface
    public void performCallToAction() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.performCallToAction();
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.performCallToAction();
        }
    }

    @JavascriptInterface
    public void volumeChange(final long volume) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoJsBridge.this.listener != null) {
                        VideoJsBridge.this.listener.onVolumeChanged(volume);
                    }
                }
            });
            return;
        }
        if (this.listener != null) {
            this.listener.onVolumeChanged(volume);
        }
    }
}
