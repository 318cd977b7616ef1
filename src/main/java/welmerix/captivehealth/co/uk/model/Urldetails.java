/*
 * Holds a browser title paired with a URL as a mutable value object; implementing Serializable
 * lets Java serialization write it whole.
 */
package welmerix.captivehealth.co.uk.model;

import java.io.Serializable;

public class Urldetails implements Serializable {
    private String browsertitle;
    private String url;

    /**
     * Both values are stored as given, and either may be null.
     */
    public Urldetails(String browsertitle, String url) {
        this.browsertitle = browsertitle;
        this.url = url;
    }

    public String getBrowsertitle() {
        return browsertitle;
    }

    public void setBrowsertitle(String browsertitle) {
        this.browsertitle = browsertitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
