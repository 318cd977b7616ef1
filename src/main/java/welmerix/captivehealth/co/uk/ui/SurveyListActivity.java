/*
 * Shows the surveys held in FeedbackListActivity's static surveys field as a tappable list and
 * opens the tapped survey in BrowserActivity. onCreate reads that shared list, so it must already
 * be filled when this activity starts. The ArrayAdapter renders each entry through its toString,
 * and the click handler indexes the same list by position. On API 21 and up the status bar takes
 * the CMS header color.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.LinkedList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.MyQuestionList;
import welmerix.captivehealth.co.uk.model.Urldetails;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class SurveyListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Same list object as FeedbackListActivity.surveys, not a copy, and the adapter is built
     * directly over it, so list view positions map one-to-one onto its entries.
     */
    LinkedList<MyQuestionList> surveys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);

        surveys = FeedbackListActivity.surveys;

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        final ListView listview = findViewById(R.id.survey_list);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_selectable_list_item, surveys);
        listview.setAdapter(arrayAdapter);
        listview.setOnItemClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Color.parseColor throws IllegalArgumentException if the CMS header color is not a
            // parseable color string.
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent myIntent = new Intent(SurveyListActivity.this, BrowserActivity.class);
        // The tapped survey's title and link go to BrowserActivity together in one Urldetails
        // extra under the key "url".
        myIntent.putExtra("url", new Urldetails(surveys.get(position).getTitle(), surveys.get(position).getLink()));
        SurveyListActivity.this.startActivity(myIntent);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar above, so these
        // two calls must stay in this order.
        getSupportActionBar().setTitle(getResources().getString(R.string.titlebar_feedback));

        Theme th = new Theme();
        th.setToolbarThemeColor(toolbar);
    }
}
