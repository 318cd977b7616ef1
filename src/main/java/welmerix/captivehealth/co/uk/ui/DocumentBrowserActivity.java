package welmerix.captivehealth.co.uk.ui;

/**
 * Shows a document; callers pass a viewable address (for example a Google Docs viewer URL) under
 * the same "url" extra as BrowserActivity, so the browser does all the work.
 */
public class DocumentBrowserActivity extends BrowserActivity {
}
