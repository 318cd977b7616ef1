/*
 * Shows the details of one in-app message and its attachments. onCreate reads the message id,
 * opens a progress dialog, and creates a MessageDetailsController with the id and this activity.
 * showResult and showError each close that dialog. showResult fills sender, date, title and HTML
 * body, and loads the top image. It then turns the document, hyperlink and map fields into
 * Attachment objects, which AttachmentAdapter shows as buttons in a list sized to its rows. A
 * button opens DocumentBrowserActivity with a Urldetails, or FeedbackListActivity for a survey.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.MessageDetailList;
import welmerix.captivehealth.co.uk.model.MessageDetails;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.controller.MessageDetailsController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class MessageDetailsActivity extends AppCompatActivity {

    /**
     * Intent extra key for the int message id. Bundle.getInt returns 0 when the key is absent.
     */
    public static String MESSAGE_ID = "message_tags";
    /**
     * Set by showProgress and set back to null by dismissProgress. Each dismissProgress call must
     * follow a showProgress, because it calls dismiss on this field.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        // Toolbar gets the app name as its title and is coloured through Theme.
        setToolbar(findViewById(worcester.staff.connect.R.id.toolbar));

        Bundle extras = getIntent().getExtras();
        int id = extras.getInt(MESSAGE_ID);

        // The dialog is dismissed in showResult or showError.
        showProgress();

        // The controller is held only in this local variable, and it receives this activity.
        MessageDetailsController ctr = new MessageDetailsController(id, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = MessageDetailsActivity.this.getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Content...");
        progressDialog.show();
    }

    private void dismissProgress() {
        progressDialog.dismiss();
        progressDialog = null;
    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.app_name);

        Theme t = new Theme();
        t.setToolbarThemeColor(toolbar);
    }


    public void showResult(MessageDetailList messageDetailList) {
        dismissProgress();
        MessageDetails messageDetails = messageDetailList.resultset;

        ((TextView) findViewById(R.id.msg_from)).setText(messageDetails.getSender());
        ((TextView) findViewById(R.id.msg_date)).setText(messageDetails.getDate());
        ((TextView) findViewById(R.id.msg_title)).setText(messageDetails.getHeader());
        ((TextView) findViewById(R.id.msg_body)).setText(Html.fromHtml(messageDetails.getBody()));

        if (!messageDetails.getImage().endsWith("/")) {
            ImageView image = findViewById(R.id.top_image);

            Glide.
            with(this).
            load(messageDetails.getImage()).
            into(image);
        }

        // Attachments are added in a fixed order: document, hyperlink, map. A field equal to ""
        // adds no attachment, so a message with none of them gives an empty list.
        ArrayList<Attachment> attachments = new ArrayList<>();

        if (!messageDetails.getDocumentid().equals("")) {
            attachments.add(new AttachmentDocument(messageDetails.getDocumentid()));
        }

        if (!messageDetails.getHyperlink().equals("")) {
            attachments.add(new AttachmentHyperlink(messageDetails.getHyperlink()));
        }

        if (!messageDetails.getMapitemid().equals("")) {
            attachments.add(new AttachmentMap(messageDetails.getMapitemid()));
        }

        AttachmentAdapter adapter = new AttachmentAdapter(this, R.layout.listview_message_row, attachments);

        ListView listView = findViewById(R.id.listview_messages);
        listView.setAdapter(adapter);

        // The list sits inside a larger layout, so its height is set to the sum of its rows plus
        // dividers to show every row. For example, three rows of 48px with 2px dividers give 48*3
        // + 2*2 = 148px. With no rows the result is 0.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both measure specs means UNSPECIFIED with size 0, so each row reports
            // its natural height rather than a height bounded by the list.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer divider than rows. Math.max keeps
        // the divider term at 0 when the list is empty.
        par.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listView.getCount() - 1));

        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    public void showError(VolleyError error) {
        dismissProgress();
        Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Kinds of attachment. getTitle maps each kind to its button label, and the click handler in
     * AttachmentAdapter picks its action by kind.
     */
    private enum AttachmentType {
        MAP, DOCUMENT, SURVEY, HYPERLINK
    }

    /**
     * Each subclass sets type in its constructor. The click handler casts the tagged Attachment to
     * the subclass that matches type, so the two must agree.
     */
    abstract class Attachment {
        AttachmentType type;

        public String getTitle() {
            switch (this.type) {
                case MAP:
                    return "Open map";
                case DOCUMENT:
                    return "View document";
                case SURVEY:
                    return "Open survey";
                case HYPERLINK:
                    return "Open web page";
            }
            // Reached only when type is null, in which case the switch itself throws before this
            // line; every enum constant returns earlier.
            return null;
        }
    }

    class AttachmentDocument extends Attachment {
        String url;

        AttachmentDocument(String url) {
            type = AttachmentType.DOCUMENT;
            this.url = url;
        }
    }

    class AttachmentSurvey extends Attachment {
        String id;

        AttachmentSurvey(String id) {
            type = AttachmentType.SURVEY;
            this.id = id;
        }
    }

    class AttachmentHyperlink extends Attachment {
        String url;

        AttachmentHyperlink(String url) {
            type = AttachmentType.HYPERLINK;
            this.url = url;
        }
    }

    /**
     * url holds the map item id taken from getMapitemid, and that value is passed to the browser
     * as its address.
     */
    class AttachmentMap extends Attachment {
        String url;

        AttachmentMap(String url) {
            type = AttachmentType.MAP;
            this.url = url;
        }
    }

    /**
     * Caches the button of an inflated row. It is stored in the row's tag, so a recycled row skips
     * findViewById.
     */
    static class AttachmentHolder
    {
        Button button;
    }

    /**
     * data is the same list given to ArrayAdapter. getView reads items from it by position.
     */
    class AttachmentAdapter extends ArrayAdapter<Attachment> {
        Context context;
        int layoutResourceId;
        ArrayList<Attachment> data = null;

        AttachmentAdapter(Context context, int layoutResourceId, ArrayList<Attachment> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            AttachmentHolder holder = null;

            // A row is inflated and given a holder only when no recycled view is passed in.
            // Otherwise the holder comes back from the row's tag.
            if(row == null)
            {
                LayoutInflater inflater = ((Activity)context).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new AttachmentHolder();
                holder.button = row.findViewById(R.id.message_attachment_button);

                row.setTag(holder);
            }
            else
            {
                holder = (AttachmentHolder)row.getTag();
            }

            Attachment attachment = data.get(position);
            holder.button.setText(attachment.getTitle());
            // Every attachment button gets the same left drawable, whatever its kind.
            holder.button.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(getResources(), R.drawable.content_btn_url, null), null, null, null);
            // The attachment is stored on the button. The listener is set again on each bind, so a
            // recycled row acts on the item it now shows, not the one it showed before.
            holder.button.setTag(attachment);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The kind is read first, then the same tag is cast to the matching subclass
                    // in each case.
                    AttachmentType type = ((Attachment)view.getTag()).type;

                    switch (type) {
                        case MAP:
                            AttachmentMap map = (AttachmentMap)view.getTag();

                            // Map and hyperlink pass an empty title to Urldetails, while a
                            // document gets the titlebar_qualitymatters string.
                            Urldetails urlMap = new Urldetails("", map.url);
                            Intent intentMap = new Intent(MessageDetailsActivity.this, DocumentBrowserActivity.class);
                            intentMap.putExtra("url", urlMap);
                            MessageDetailsActivity.this.startActivity(intentMap);
                            break;
                        case DOCUMENT:
                            AttachmentDocument doc = (AttachmentDocument)view.getTag();
                            // The document URL is encoded, so characters such as & in it stay part
                            // of the url parameter.
                            String url = "https://docs.google.com/viewer?url=" + Uri.encode(doc.url) + "&embedded=true";

                            // The document opens through the Google Docs viewer URL built above,
                            // not by loading its own address directly.
                            Urldetails urlDoc = new Urldetails(getString(R.string.titlebar_qualitymatters), url);
                            Intent intentDoc = new Intent(MessageDetailsActivity.this, DocumentBrowserActivity.class);
                            intentDoc.putExtra("url", urlDoc);
                            MessageDetailsActivity.this.startActivity(intentDoc);
                            break;
                        case SURVEY:
                            // The survey case opens the feedback list without passing any id.
                            Intent surveyIntent = new Intent(MessageDetailsActivity.this,FeedbackListActivity.class);
                            MessageDetailsActivity.this.startActivity(surveyIntent);
                            break;
                        case HYPERLINK:
                            AttachmentHyperlink hyperlink = (AttachmentHyperlink)view.getTag();

                            Urldetails u = new Urldetails("", hyperlink.url);
                            Intent i = new Intent(MessageDetailsActivity.this, DocumentBrowserActivity.class);
                            i.putExtra("url", u);
                            MessageDetailsActivity.this.startActivity(i);
                            break;
                    }
                }
            });

            return row;
        }


    }
}
