/*
 * Hub screen that leads to the message, news and Twitter screens and shows an unread-message
 * badge. On each resume it queues a DashboardRequest with this activity as both success and error
 * listener, so the response lands in onResponse, which sets the badge, and failures are only
 * logged. The same resume step shows or hides the message entry and the log-in button according to
 * the application's logged-in state, while the news entry stays visible either way. Drawer
 * selections go to the shared NavigationController together with the drawer.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.HomeNotificationList;
import welmerix.captivehealth.co.uk.requests.DashboardRequest;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class MsgNewsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, com.android.volley.Response.ErrorListener, Response.Listener<HomeNotificationList>{

    private final static String TAG = "MsgNewsActivity";
    /**
     * Shared controller taken once per activity instance; every drawer item selection is delegated
     * to it.
     */
    private NavigationController navigationController = NavigationController.getInstance();
    private DrawerLayout drawer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide pair to the transition that brought this screen in.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_msgnews);
        drawer = findViewById(R.id.drawer_layout);
        // A layout without a drawer skips the listener; drawer then stays null and is passed as
        // null to NavigationController.
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        // Change the status bar colour on devices running >= Lollipop.

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // Color.parseColor throws IllegalArgumentException if the CMS header colour is not a
            // colour string it can parse.
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is queued on every resume, so coming back to this screen refreshes the
        // badge; the request reports to this activity, which must still hold the badge view when
        // onResponse runs.
        StaffApplication.getInstance().getVolleyQueue().add(new DashboardRequest(this, this));
        // Logged out: news and the log-in button are shown. Logged in: news and messages are shown
        // and the log-in button is hidden.
        if (!StaffApplication.getInstance().isLogged()){
            findViewById(R.id.news).setVisibility(View.VISIBLE);
            findViewById(R.id.message).setVisibility(View.GONE);
            findViewById(R.id.log_in_button).setVisibility(View.VISIBLE);
        }
        else{
            findViewById(R.id.news).setVisibility(View.VISIBLE);
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            findViewById(R.id.log_in_button).setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only logs, so the badge keeps whatever state it had before, possibly an older count.
        Log.e(TAG, "error");
    }

    @Override
    public void onResponse(HomeNotificationList response) {
        // Only the first entry of the list is read, and its message id field carries the unread
        // count. An empty list or a missing count hides the badge.
        String count = response.getHomeNotificationList().isEmpty() ? null : response.getHomeNotificationList().get(0).getUserinappmessageid();
        TextView unreadCount = findViewById(R.id.unread_message_count);
        // Worked case: a count of "3" shows the badge reading 3, while "0" hides it just like a
        // missing count.
        if (count != null && !count.equals("0")) {
            unreadCount.setText(count);
            unreadCount.setVisibility(View.VISIBLE);
        }
        else
            unreadCount.setVisibility(View.GONE);
    }

    /**
     * Sets the title directly on the toolbar without making it the support action bar, then passes
     * it to the theme for colouring.
     */
    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.titlebar_newsbub);
        final Theme t = new Theme();
        t.setToolbarThemeColor(toolbar);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three listed do nothing. Each of the three targets is started with
        // FLAG_ACTIVITY_NEW_TASK.
        switch (v.getId()) {
            case R.id.message: {
                final Intent i = new Intent(this, MessageListActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            }
            case R.id.news: {
                final Intent i = new Intent(this, NewsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            }
            case R.id.twitter: {
                final Intent i = new Intent(this, TwitterActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The controller's return value tells NavigationView whether to show the item as selected.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    /**
     * Public with a View parameter so it can be named as a click handler in the layout; unlike the
     * other navigation here, no NEW_TASK flag is set, and the intent carries
     * GO_TO_SETTINGS_AFTER_LOGIN set to true.
     */
    public void logIn(View view) {
        final Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("GO_TO_SETTINGS_AFTER_LOGIN", true);
        startActivity(i);
    }

}
