/*
 * Keeps a FeedbackActivity until destroy clears it, and checks URL strings.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.webkit.URLUtil;

import welmerix.captivehealth.co.uk.ui.FeedbackActivity;

public class FeedbackController {

    private FeedbackActivity view;

    public FeedbackController(FeedbackActivity view) {
        this.view = view;
    }

    public boolean isUrlValid(String url) {
        return (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url));
    }

    public void destroy() {
        this.view = null;
    }

    public enum Error {
        NON_VALID_URL, NETWORK_ERROR
    }

}
