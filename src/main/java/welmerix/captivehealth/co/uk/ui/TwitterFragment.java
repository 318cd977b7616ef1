/*
 * Shows tweets in a ListFragment. Each row shows HTML-rendered text, the author's full name, an
 * @-prefixed handle, the publish date and an image loaded by Glide. onCreateView registers the
 * fragment as the host activity's drawer listener. onViewCreated then shows a progress dialog,
 * starts TwitterController and sets an empty TwitterAdapter, and showResult dismisses the dialog
 * and appends each tweet. Drawer selections go to NavigationController together with the host
 * activity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ListFragment;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Tweet;
import welmerix.captivehealth.co.uk.model.TweetList;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.TwitterController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;

public class TwitterFragment extends ListFragment implements NavigationView.OnNavigationItemSelectedListener {
    private TwitterController controller;
    private ProgressDialog progressDialog;
    private DrawerLayout drawer;
    private TwitterAdapter adapter;
    private NavigationController navigationController = NavigationController.getInstance();

    public static TwitterFragment newInstance() {
        return new TwitterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up in the host activity rather than in this fragment's own view; null when the
        // activity layout has no drawer.
        drawer = requireActivity().findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) requireActivity().findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        return inflater.inflate(R.layout.content_tweet_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        // Shown before the controller starts; only showResult dismisses it.
        progressDialog.show();

        controller = new TwitterController();
        controller.create(this);

        // With null objects the adapter starts with an empty tweets list that add() fills in step
        // with the base ArrayAdapter. The -1 resource is unused because getView inflates
        // twitter_item itself.
        adapter = new TwitterAdapter(getActivity(), -1, null);
        setListAdapter(adapter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getActivity() is non-null here because onViewCreated runs while the fragment is
            // attached.
            Window window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    public void showError(VolleyError error) {

    }

    public void showResult(TweetList tweetList) {
        progressDialog.dismiss();
        for (Tweet tweet : tweetList.getTweets()) {
            adapter.add(tweet);
        }
        // Each tweet was added through TwitterAdapter.add, so the base count and the tweets list
        // have the same length when the list redraws.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return navigationController.onNavigationItemSelected(getActivity(), item.getItemId(), drawer);
    }

    static class ViewHolder {
        ImageView icontwitter;
        TextView title;
        TextView twitteruserfullname;
        TextView twitterhandle;
        TextView publishdate;
    }

    private class TwitterAdapter extends ArrayAdapter<Tweet> {
        /**
         * getView reads this list while getCount comes from the base ArrayAdapter, so every insert
         * must go through add to keep the two the same length.
         */
        private ArrayList<Tweet> tweets = new ArrayList<Tweet>();
        private Context context;

        public TwitterAdapter(Context context, int textViewResourceId, ArrayList<Tweet> objects) {
            super(context, textViewResourceId);
            this.context = context;

            if (objects != null) {
                this.tweets = objects;
            }
        }

        @Override
        public void add(Tweet object) {
            super.add(object);
            this.tweets.add(object);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Tweet tweet = tweets.get(position);
            View row_view = convertView;
            LayoutInflater inflater = getLayoutInflater();
            ViewHolder viewHolder = new ViewHolder();

            if (row_view == null) {
                row_view = inflater.inflate(R.layout.twitter_item, null);
            }

            viewHolder.twitteruserfullname = row_view.findViewById(R.id.twitteruserfullname);
            viewHolder.twitterhandle = row_view.findViewById(R.id.twitterhandle);
            viewHolder.title = row_view.findViewById(R.id.news_title);
            viewHolder.publishdate = row_view.findViewById(R.id.publish_date);
            // The holder is stored as the tag and read straight back, so holder and viewHolder are
            // the same object.
            row_view.setTag(viewHolder);
            ViewHolder holder = (ViewHolder) row_view.getTag();

            holder.title.setText(Html.fromHtml(Utils.replaceSequenceWithTags(tweet.getText())));
            holder.twitteruserfullname.setText(tweet.getTwitterusrfullname());
            // Example: a user id of abc is shown as @abc.
            holder.twitterhandle.setText("@" + tweet.getTwitterusrid());

            String thumbnailURL = tweets.get(position).getImageurl();
            // Glide loads asynchronously and cancels any earlier request on the same ImageView, so
            // a recycled row does not end up showing a previous tweet's image.
            holder.icontwitter = row_view.findViewById(R.id.icontwitter);
            holder.publishdate.setText(tweet.getPublishdate());
            // Glide.with(getActivity()) ties the load to the host activity's lifecycle.
            Glide.with(getActivity()).load(thumbnailURL).into(holder.icontwitter);
            return row_view;
        }

    }

}
