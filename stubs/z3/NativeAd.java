// A stand-in for the ad SDK's native ad. No ad network is reached here: load() hands over only
// the ads that a test has queued, and null otherwise.
package z3;

import android.graphics.drawable.Drawable;

import java.util.ArrayDeque;
import java.util.Queue;

public final class NativeAd {
    private static final Queue<NativeAd> queued = new ArrayDeque<>();

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;

    public NativeAd(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public static void queue(NativeAd ad) {
        queued.add(ad);
    }

    public static NativeAd load() {
        return queued.poll();
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    /** The ad's icon. */
    public static final class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
