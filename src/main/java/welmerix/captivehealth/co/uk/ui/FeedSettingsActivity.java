/*
 * Lets the user choose news feeds. onCreate sets up the toolbar and hands the activity to a
 * FeedController. The loaded list arrives in showResult, which builds one checkbox per Feed. Each
 * checkbox carries its Feed as a tag, so onCheckedChanged can send a SaveFeedSelectionRequest for
 * that feed through the app's Volley queue, with the activity passed to the request as listener.
 */
package welmerix.captivehealth.co.uk.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Feed;
import welmerix.captivehealth.co.uk.model.FeedList;
import welmerix.captivehealth.co.uk.requests.SaveFeedSelectionRequest;
import welmerix.captivehealth.co.uk.ui.controller.FeedController;

import uk.co.melrevio.connectsdk.services.Theme;

/**
 * News feed settings: FeedController loads the feeds, each is shown as a checkbox, and every
 * toggle sends a SaveFeedSelectionRequest for that feed.
 */
public class FeedSettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, Response.ErrorListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_settings);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        FeedController controller = new FeedController();
        // The screen stays empty until showResult is given a list.
        controller.create(this);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_feed_settings);
        new Theme().setToolbarThemeColor(toolbar);
    }

    public void showResult(FeedList feedList) {
        // A response without a list leaves the screen as it is.
        if (feedList.getFeedList() == null) {
            return;
        }
        LinearLayout container = findViewById(R.id.feed_list);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Rows are appended to whatever the container already holds and nothing is removed first,
        // so each call adds a full set.
        for (Feed feed : feedList.getFeedList()) {
            LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.feed_item, container, false);
            CheckBox feedCheckbox = layout.findViewById(R.id.txt_feed);
            feedCheckbox.setText(feed.getFeedname());
            // Checked before the listener is attached, so showing the saved state sends nothing.
            feedCheckbox.setChecked(feed.isSelected());
            // The tag is the only link from a checkbox back to its Feed, and onCheckedChanged
            // reads it.
            feedCheckbox.setTag(feed);
            feedCheckbox.setOnCheckedChangeListener(this);
            container.addView(layout);
        }
    }

    public void showError(VolleyError error) {
        Log.e("FeedSettingsActivity", String.valueOf(error.getMessage()));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Feed feed = (Feed) compoundButton.getTag();
        // The request is built from the stored user name and the feed id alone; the new checked
        // state is not part of it.
        StaffApplication.getInstance().getVolleyQueue().add(new SaveFeedSelectionRequest(
                StaffApplication.getInstance().getUsername(), feed.getFeedid(), this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
