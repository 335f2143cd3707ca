/*
 * Stand-in for the ad network's interstitial. The ad network is not rebuilt here: a request loads
 * at once, and showing the ad reports it closed straight away.
 */
package adnetwork;

public class InterstitialAd {
    public interface Listener {
        void onAdClosed();
    }

    private Listener listener;
    private boolean loaded;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
