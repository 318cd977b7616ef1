/*
 * Screen that shows one about text inside a navigation drawer layout. onCreate wires the drawer
 * menu, themes the toolbar and status bar from the CMS header colour, then hands itself to
 * AboutController through create. showResult, given an AboutList, hides the loading view and
 * renders the first entry's title and HTML body, while showError only logs. Back presses close an
 * open drawer first, and drawer menu picks go to the shared NavigationController.
 */
package welmerix.captivehealth.co.uk.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.AboutList;
import welmerix.captivehealth.co.uk.ui.controller.AboutController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class AboutActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private AboutController controller;
    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_about);
        drawer = findViewById(R.id.drawer_layout);
        // The menu listener is attached only when the layout has a drawer, and the nav_view cast
        // assumes that view is then present.
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);


        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        controller = new AboutController();
        // The controller is created after setContentView, so showResult can find its views by id
        // even if it runs during create.
        controller.create(this);

        // setStatusBarColor exists only from API 21, and parseColor throws
        // IllegalArgumentException if the CMS header colour is not a valid colour string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        // getSupportActionBar returns this toolbar only after setSupportActionBar above, so these
        // two calls must stay in this order.
        getSupportActionBar().setTitle(R.string.title_about_us);
        //set the toolbar color
        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);
    }

    /**
     * Expects at least one entry, because get(0) throws on an empty list; entries after the first
     * are not shown.
     */
    public void showResult(AboutList list){
        findViewById(R.id.loading_content).setVisibility(View.GONE);
        findViewById(R.id.content_container).setVisibility(View.VISIBLE);
        TextView txttitle = findViewById(R.id.txttitle);
        txttitle.setText(list.getAboutList().get(0).getTitle());

        TextView txtabout = findViewById(R.id.txtabout);
        // The body passes through Utils.replaceSequenceWithTags before Html.fromHtml renders it as
        // styled text.
        txtabout.setText(Html.fromHtml(Utils.replaceSequenceWithTags(list.getAboutList().get(0).getAbout())));

    }

    public void showError(VolleyError error){
        // String.valueOf makes a null error message log as the text "null".
        Log.e("About Activity",String.valueOf(error.getMessage()));
    }

    @Override
    public void onBackPressed() {
        // The drawer is looked up again if onCreate found none.
        if(drawer == null){
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }

        // An open drawer is closed first, and back leaves the screen only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Menu handling is delegated to the NavigationController singleton with this activity and
        // the drawer, and its boolean becomes the selection result.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

}
