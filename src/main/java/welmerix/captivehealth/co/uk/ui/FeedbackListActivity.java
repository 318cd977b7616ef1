/*
 * Lists the entries of a feedback list and sends each tap to the matching screen. onCreate sets up
 * the toolbar and passes this activity to FeedbackListController through create(). showResult
 * builds rows from the first list in a FeedbackList: a summary row for unanswered questionnaires
 * when there are any, then one row per FeedbackItem. The rows are shown by an inner ArrayAdapter
 * that reuses row views through a holder. A tap on the summary row opens SurveyListActivity, and a
 * tap on an item opens NativeFeedbackActivity or FeedbackActivity depending on the item's type.
 * The questionnaires are kept in the static surveys field.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.FeedbackItem;
import welmerix.captivehealth.co.uk.model.FeedbackList;
import welmerix.captivehealth.co.uk.model.MyQuestionList;
import welmerix.captivehealth.co.uk.ui.controller.FeedbackListController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class FeedbackListActivity extends AppCompatActivity {

    private StaffApplication application;
    private ProgressDialog progressDialog;
    private FeedbackListController controller;
    /**
     * Set in onCreate so that the adapter and the click listener in the inner classes can refer to
     * this activity.
     */
    private FeedbackListActivity instance;
    /**
     * Public and static, so the questionnaire list from the latest result outlives this activity
     * and can be reached from other classes; each call to showResult replaces it.
     */
    public static LinkedList<MyQuestionList> surveys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        instance = this;
        setToolbar(findViewById(worcester.staff.connect.R.id.toolbar));

        controller = new FeedbackListController();
        // The controller gets this activity, whose public showResult and showError take a loaded
        // list or a request error.
        controller.create(this);

        // Set status bar color (api lvl >= 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);
    }

    public void showResult(FeedbackList result) {
        // Only element 0 of the feedback list is used, and it supplies the screen title and
        // subtitle; an empty list throws IndexOutOfBoundsException here.
        getSupportActionBar().setTitle(result.getFeedbackList().get(0).getListtitle());
        TextView subtitle = findViewById(R.id.txtsubtitle);

        // The subtitle is HTML, which Html.fromHtml turns into styled text, so tags such as <b>
        // appear as formatting.
        subtitle.setText(Html.fromHtml(result.getFeedbackList().get(0).getListsubtitle()));
        List<FeedbackItem> items = result.getFeedbackList().get(0).getListItems();
        ArrayList<FeedbackListItem> myitems = new ArrayList<>();

        surveys = result.getFeedbackList().get(0).getMyQuestionList();
        // getMyQuestionList() must not return null. The summary row goes in first, so when
        // questionnaires exist it takes position 0 and each item row moves down by one.
        if (surveys.size() > 0) {
            FeedbackListItemSurveys myFeedBackItem = new FeedbackListItemSurveys(surveys);
            myitems.add(myFeedBackItem);
        }

        int count = items.size();
        for (int i = 0; i < count; i++) {
            // This reads the same list as items; each FeedbackItem is wrapped in a
            // FeedbackListItem whose type stays "item".
            FeedbackItem item = result.getFeedbackList().get(0).getListItems().get(i);
            FeedbackListItem feedback = new FeedbackListItem(item);
            myitems.add(feedback);
        }

        ListView listView = findViewById(R.id.feedback_list);
        // The adapter and the click listener share myitems, so a list position is an index into
        // it. For example, with questionnaires present and two items, positions 0, 1 and 2 are the
        // summary, item 0 and item 1.
        FeedbackListItemAdapter myadapter = new FeedbackListItemAdapter(instance, R.layout.feedbacklist_item, myitems);
        listView.setAdapter(myadapter);
        // Keeps focusable child views from taking focus, so a tap on a row reaches the item click
        // listener.
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FeedbackListItem currentitem = myitems.get(position);
                switch (currentitem.type) {
                    // A switch on a String compares with equals(), so the match here does not
                    // depend on which string instance holds the type.
                    case "surveys":
                        Intent surveysIntent = new Intent(FeedbackListActivity.this, SurveyListActivity.class);
                        startActivity(surveysIntent);
                        break;
                    case "item":
                        FeedbackItem item = currentitem.getItem();
                        // The item's type must be non-null. "NATIVE" opens the native form;
                        // "EXTERNAL" and every other type open FeedbackActivity with the item
                        // under its tag.
                        if (item.getType().equals("NATIVE")) {
                            Intent intent = new Intent(instance, NativeFeedbackActivity.class);
                            intent.putExtra(NativeFeedbackActivity.FEEDITEM_TAG, item);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (item.getType().equals("EXTERNAL")) {
                            Intent intent = new Intent(instance, FeedbackActivity.class);
                            intent.putExtra(FeedbackActivity.FEEDITEM_TAG, item);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // instance and FeedbackListActivity.this are the same activity, so
                            // this branch starts the same screen the EXTERNAL branch does.
                            Intent intent = new Intent(FeedbackListActivity.this, FeedbackActivity.class);
                            intent.putExtra(FeedbackActivity.FEEDITEM_TAG, item);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Adapter for the mixed rows; data is the same list passed to super, so data.get(position)
     * matches the adapter's own item at that position.
     */
    class FeedbackListItemAdapter extends ArrayAdapter<FeedbackListItem> {
        Context context;
        int layoutResourceId;
        ArrayList<FeedbackListItem> data = null;

        public FeedbackListItemAdapter(Context context, int resource, ArrayList<FeedbackListItem> objects) {
            super(context, resource, objects);
            this.layoutResourceId = resource;
            this.context = context;
            data = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            FeedbackListItemHolder holder;
            // A new row is inflated only when no recycled view is given; its child views are
            // looked up once and cached in a holder stored as the row's tag, and recycled rows
            // read the holder back.
            if (row == null) {
                // The context must be an Activity, because it is cast to one to get the inflater;
                // showResult passes instance.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new FeedbackListItemHolder();
                holder.cell = row.findViewById(R.id.feedbacklist_item);
                holder.title = row.findViewById(R.id.item_title);
                holder.subtitle = row.findViewById(R.id.item_subtitle);
                holder.surveyCount = row.findViewById(R.id.survey_count);
                row.setTag(holder);
            } else {
                holder = (FeedbackListItemHolder) row.getTag();
            }

            FeedbackListItem currentitem = data.get(position);
            holder.title.setText(currentitem.getTitle());
            holder.subtitle.setText(Html.fromHtml(currentitem.getSubtitle()));
            // This compares references; it only works because the type is assigned from the same
            // string literal. Other rows hide the count, so a recycled row keeps no survey count.
            if (currentitem.type == "surveys") {
                FeedbackListItemSurveys currentitemsurvey = (FeedbackListItemSurveys) currentitem;
                // The badge shows how many questionnaires there are; for example, three entries
                // show "3".
                holder.surveyCount.setText(Integer.toString(currentitemsurvey.getSurveysItem().size()));
                holder.surveyCount.setVisibility(View.VISIBLE);
            } else {
                holder.surveyCount.setVisibility(View.GONE);
            }
            return row;

        }
    }

    /**
     * Holds one row's child views so that a recycled row does not need findViewById again.
     */
    static class FeedbackListItemHolder {
        RelativeLayout cell;
        TextView title;
        TextView subtitle;
        TextView surveyCount;
    }

    /**
     * Row model that wraps one FeedbackItem; type tells the adapter and the click listener what
     * kind of row it is, and a subclass changes it in its constructor.
     */
    class FeedbackListItem {
        String type = "item";
        FeedbackItem item;

        public FeedbackListItem(FeedbackItem item) {
            this.item = item;
        }

        public String getTitle() {
            return item.getTitle();
        }

        public String getSubtitle() {
            return item.getDescription();
        }

        public FeedbackItem getItem() {
            return item;
        }
    }

    class FeedbackListItemSurveys extends FeedbackListItem {
        /**
         * This field hides the parent's FeedbackItem field: inside this class item means the
         * questionnaire list, while getItem() still returns the parent's empty FeedbackItem.
         */
        LinkedList<MyQuestionList> item;

        public FeedbackListItemSurveys(LinkedList<MyQuestionList> item) {
            // The parent constructor needs a FeedbackItem, so an empty one is passed; the title
            // and subtitle overrides below don't read it.
            super(new FeedbackItem());
            this.type = "surveys";
            this.item = item;
        }

        @Override
        public String getTitle() {

            return "Unanswered questionnaires";
        }

        @Override
        public String getSubtitle() {

            // getString belongs to the enclosing activity, which this non-static inner class can
            // call directly.
            return getString(R.string.titlebar_feedback);
        }

        public LinkedList<MyQuestionList> getSurveysItem() {
            return item;
        }
    }

    public void showError(VolleyError error) {

    }
}
