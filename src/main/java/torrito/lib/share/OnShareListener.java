package torrito.lib.share;

/**
 * Told when a share ends: who (the network's name) and code 0 for success, anything else for
 * failure.
 */
public interface OnShareListener {
    void onShare(String who, int code);
}
