/*
 * List screen of news items with a live search box, shown inside a host activity that owns the
 * drawer, navigation view and search field. Once the view is created, a NewsController is attached
 * to the fragment and a custom adapter is set; showResult appends each received item to the
 * adapter, and showError reveals a placeholder. Typing in the search field re-runs the adapter's
 * filter, which matches the text against each item's description, ignoring case, and swaps the
 * list the adapter displays. Tapping a row opens BrowserActivity on that item's link.
 */
package welmerix.captivehealth.co.uk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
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
import welmerix.captivehealth.co.uk.model.News;
import welmerix.captivehealth.co.uk.model.NewsList;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.NewsController;

import uk.co.melrevio.connectsdk.services.CMS;

public class NewsFragment extends ListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    private final static String TAG = "NewsActivity";
    private NewsController controller;
    private EditText txtSearch;

    private NavigationController navigationController = NavigationController.getInstance();
    private MyAdapter adapter;

    private DrawerLayout drawer;

    public static NewsFragment newInstance() {
        NewsFragment myFragment = new NewsFragment();

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.content_news, container, false);
        // The drawer, navigation view and window belong to the host activity, so they are reached
        // through requireActivity, which throws IllegalStateException if the fragment is not
        // attached.
        drawer = requireActivity().findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) requireActivity().findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = requireActivity().getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        controller = new NewsController();
        controller.create(this);
        // A null list leaves the adapter with its two separate empty lists; the id passed is not
        // used for rows, since getView inflates its own layout.
        adapter = new MyAdapter(getActivity(), R.id.news_list_item, null);
        // The search field is in the host activity's layout, not in this fragment's view.
        txtSearch = getActivity().findViewById(R.id.txtSearch);
        txtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a filter pass that runs off the main thread, with its result
                // applied in publishResults.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Row taps are handled by onItemClick below.
        setListAdapter(adapter);getListView().setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }

    public void showError(VolleyError error) {
        // The placeholder stands in for the list that could not be loaded.
        if (getActivity() != null)
            getActivity().findViewById(R.id.news_placeholder).setVisibility(View.VISIBLE);
    }

    public void showResult(NewsList list) {
        // An empty but non-null list shows the placeholder; a null list adds nothing and leaves
        // the placeholder as it was.
        if (list.getNewsList() != null && list.getNewsList().size() == 0) {
            getActivity().findViewById(R.id.news_placeholder).setVisibility(View.VISIBLE);
        }
        if (list.getNewsList() != null) {
            // Items are appended, so a second result adds to the rows already listed.
            for (News news : list.getNewsList()) {
                adapter.add(news);
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return navigationController.onNavigationItemSelected(getActivity(), item.getItemId(), drawer);
    }

    public void openSettings(View view) {
        final Intent i = new Intent(getActivity(), SettingsActivity.class);
        startActivity(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(getActivity(), BrowserActivity.class);
        // The item's link is passed under "url", wrapped in a Urldetails with the news title
        // string.
        intent.putExtra("url", new Urldetails(getString(R.string.newshub_news), adapter.getItem(position).getLink()));
        startActivity(intent);
    }

    /**
     * Keeps two lists: allNews, every item added, and filteredNews, the rows shown. getItem,
     * getCount and getView read only filteredNews, so the storage ArrayAdapter fills through
     * super.add is not what is displayed.
     */
    private class MyAdapter extends ArrayAdapter<News> {
        private ArrayList<News> filteredNews = new ArrayList<>();
        private ArrayList<News> allNews = new ArrayList<>();

        private Context context;

        public MyAdapter(final Context ctx, final int resId, final ArrayList<News> filteredList) {
            super(ctx, resId);
            context = ctx;
            if (filteredList != null) {
                this.filteredNews = filteredList;
                // Both fields then refer to the same list object, the shared case that add guards
                // against.
                allNews = filteredList;
            }
        }

        @Override
        public News getItem(int position){return filteredNews.get(position);}
        @Override
        public void add(News object) {
            // ArrayAdapter.add also notifies observers while notify-on-change is on, which is its
            // default.
            super.add(object);
            filteredNews.add(object);
            // When both fields are the same list (given one, or after an empty search), it takes
            // the item once.
            if (allNews != filteredNews)
                allNews.add(object);
        }

        @Override
        public int getCount() {
            // Counts only the shown rows; a null list gives 0.
            return filteredNews != null ? filteredNews.size() : 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final News news = filteredNews.get(position);
            LayoutInflater inflater = getLayoutInflater();
            // A fresh holder is filled on every call, including when convertView is a recycled
            // row.
            ViewHolder holder = new ViewHolder();
            if (convertView == null)
                convertView = inflater.inflate(R.layout.news_list_item, null);
            holder.image = convertView.findViewById(R.id.image);
            holder.title = convertView.findViewById(androidx.media.R.id.title);
            holder.description = convertView.findViewById(worcester.staff.connect.R.id.description);
            holder.date = convertView.findViewById(R.id.date);
            // The row shows the feed name as title, the news title as description and the publish
            // date, while the search matches the description field, which is not displayed.
            holder.title.setText(news.getFeed());
            holder.description.setText(news.getTitle());
            holder.date.setText(news.getPublishdate());

            // Glide loads the thumbnail asynchronously; on a recycled row the new load replaces
            // any earlier one for the same image view.
            Glide.with(getActivity())
                    .load(news.getThumbnail())
                    .into(holder.image);

            convertView.setTag(holder);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on each call, so each keystroke uses a fresh instance.
            return new Filter() {
                @SuppressLint("DefaultLocale")
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    //IF THERE IS NO SEARCH STRING, LEAVE THE LIST UNCHANGED
                    if (constraint.length() == 0)
                    {
                        //SET ORIGINAL VALUES TO FILTERED ARRAY LIST
                        results.values = allNews;
                        // After publishing, an empty query makes filteredNews the very same object
                        // as allNews, which is the case add checks for.
                        results.count = allNews.size();
                    }
                    else
                    {
                        //ELSE CHANGE THE LIST
                        ArrayList<News> filteredArrayList = new ArrayList<News>();
                        // Both sides are lower-cased with the default locale for a substring match
                        // that ignores case, so the query "NHS" finds a description containing
                        // "nhs funding".
                        String searchString = constraint.toString().toLowerCase();
                        for (int i = 0; i < allNews.size(); i++) {
                            News news = allNews.get(i);
                            String description = news.getDescription();
                            // Items with a null or empty description never match a non-empty
                            // query.
                            if (!TextUtils.isEmpty(description))
                            {
                                //ADD ALL, WHICH CONTAINS  CONSTRAINT STRING
                                if (description.toLowerCase().contains(searchString)) {
                                    filteredArrayList.add(news);
                                }
                            }
                        }
                        results.values = filteredArrayList;
                        results.count = filteredArrayList.size();
                    }
                    return results;
                }

                @SuppressLint("DefaultLocale")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list with the result and leaves allNews alone, so
                    // clearing the query brings back every item.
                    filteredNews = (ArrayList<News>) results.values;
                    notifyDataSetChanged();
                }

            };
        }
    }
    /**
     * Holds one row's four views; getView fills a new one each time.
     */
    static class ViewHolder
    {
        TextView title;
        TextView description;
        ImageView image;
        TextView date;
    }
}
