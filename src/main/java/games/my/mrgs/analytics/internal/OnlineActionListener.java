/*
 * Delegate base for actions that follow a successful request. Every finished upload calls
 * onOnline, whatever the response says, and failures are ignored.
 */
package games.my.mrgs.analytics.internal;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

/**
 * An "online" answer calls onOnline().
 */
abstract class OnlineActionListener implements MRGSTransferManager.MRGSTransferManagerDelegate {
    public abstract void onOnline();

    @Override
    public void uploadFinished(String response, MRGSMap requestParams) {
        onOnline();
    }

    @Override
    public void uploadFailed(MRGSMap responseMap, String errorText, MRGSMap requestParams) {
    }
}
