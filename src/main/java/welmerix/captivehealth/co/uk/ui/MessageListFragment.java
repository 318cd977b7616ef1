/*
 * Lists in-app messages in a ListFragment with swipe-to-delete rows and a body-text filter. Each
 * onResume shows a progress dialog, empties the adapter and creates a new MessageListController
 * with this fragment. showResult closes the dialog, adds the messages and hides the empty-state
 * view when there are any. Tapping a row opens MessageDetailsActivity with that message's id. The
 * delete button collapses the row, removes the message from the adapter, and sends a delete
 * request on the app Volley queue, putting the message back if the request fails. Drawer menu
 * choices are passed on to NavigationController.
 */
package welmerix.captivehealth.co.uk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ListFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Message;
import welmerix.captivehealth.co.uk.model.MessageList;
import welmerix.captivehealth.co.uk.ui.controller.MessageListController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.utils.Constants;

import uk.co.melrevio.connectsdk.services.CMS;

public class MessageListFragment extends ListFragment implements AdapterView.OnItemClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    private ProgressDialog progressDialog;
    private MyAdapter adapter;
    /**
     * Log tag used when a row's collapse animation ends.
     */
    private static final String TAG = "MessageListActivity";
    private MessageListController controller;

    /**
     * Shared NavigationController instance that onNavigationItemSelected delegates to.
     */
    private final NavigationController navigationController = NavigationController.getInstance();
    private DrawerLayout drawer;
    private LinearLayout noMessagesView;

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_messagelist, container, false);
        // The drawer is looked up in the host activity. The navigation listener is registered only
        // when a drawer exists, and nav_view must then be present in the same activity.
        drawer = requireActivity().findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) requireActivity().findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        noMessagesView = view.findViewById(R.id.no_messages_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts empty with its two separate lists. The -1 resource id is never
        // inflated, because MyAdapter.getView inflates its own row layout.
        adapter = new MyAdapter(getActivity(), -1, null);
        setListAdapter(adapter);

        getListView().setOnItemClickListener(this);

        // Opens the settings, going through login first when not logged in
        noMessagesView.setOnClickListener(v -> {
            if(StaffApplication.getInstance().isLogged()) {
                Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
            } else{
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                loginIntent.putExtra("next_activity", SettingsActivity.class.getName());
                startActivity(loginIntent);
            }
        });

        Window window =  requireActivity().getWindow();
        // The status bar takes the CMS header colour. Color.parseColor throws
        // IllegalArgumentException if that string cannot be parsed.
        window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new dialog and a fresh reload on every resume; the earlier dialog is dismissed first.
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.show();
        // Emptying both adapter lists before the reload keeps messages from appearing twice after
        // each resume.
        adapter.clear();
        controller = new MessageListController();
        controller.create(this);
    }

    /**
     * Requires the dialog created in onResume. The empty-state view is shown first and hidden only
     * when the list is non-null and has at least one message. A null result, null inner list or
     * zero messages leave it visible.
     */
    public void showResult(MessageList messageList) {
        progressDialog.dismiss();

        noMessagesView.setVisibility(View.VISIBLE);

        if (messageList != null && messageList.getMessageList() != null && messageList.getMessageList().size() > 0) {
            noMessagesView.setVisibility(View.GONE);

            for (Message message : messageList.getMessageList())
                adapter.add(message);
        }

        adapter.notifyDataSetChanged();
    }

    public void showError(VolleyError error) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), MessageDetailsActivity.class);
        // getItem reads the filtered list, so the position of a tapped row maps to the message
        // shown even while a filter is active.
        intent.putExtra(MessageDetailsActivity.MESSAGE_ID, adapter.getItem(position).getId());
        startActivity(intent);

    }

    /**
     * Views of one row, kept in the row's tag under message_item_tag_holder.
     */
    private static class ViewHolder {
        TextView title;
        TextView details;
        TextView date;
        TextView unread;
        LinearLayout deleteButton;
    }

    /**
     * Keeps allMessages as the full set and filteredMessages as the set shown. getCount, getItem
     * and getView read only filteredMessages, while add and insert also pass the item to
     * ArrayAdapter's own list.
     */
    private class MyAdapter extends ArrayAdapter<Message> {
        private final Filter filter = new MessageFilter();
        private ArrayList<Message> filteredMessages = new ArrayList<Message>();
        private ArrayList<Message> allMessages = new ArrayList<Message>();
        private final Context context;

        MyAdapter(Context context, int textViewResourceId, ArrayList<Message> messageList) {
            super(context, textViewResourceId);
            this.context = context;
            if (messageList != null) {
                // When a list is passed in, both fields refer to that same list object, not to
                // copies.
                filteredMessages = messageList;
                allMessages = messageList;
            }
        }

        public Message getItem(int index) {
            return filteredMessages.get(index);
        }

        public void add(Message object) {
            super.add(object);
            filteredMessages.add(object);
            allMessages.add(object);
        }

        public void insert(Message object, int index) {
            super.insert(object, index);
            filteredMessages.add(index, object);
            allMessages.add(index, object);
        }

        /**
         * Finds the message at the shown position, then removes the first equal element from each
         * of the two lists. It does not notify observers, so the caller must call
         * notifyDataSetChanged.
         */
        private void remove(int index) {
            Message object = getItem(index);

            filteredMessages.remove(object);
            allMessages.remove(object);
        }

        public int getCount() {
            // Returns 0 when filteredMessages is null, so the list shows no rows instead of
            // failing.
            return this.filteredMessages != null ? this.filteredMessages.size() : 0;
        }

        /**
         * Empties both own lists and refreshes the view. ArrayAdapter's own list is left as it is.
         */
        public void clear() {
            filteredMessages.clear();
            allMessages.clear();
            notifyDataSetChanged();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeLayout row = (SwipeLayout) convertView;

            Message message = filteredMessages.get(position);
            LayoutInflater inflater = getLayoutInflater();

            ViewHolder holder = new ViewHolder();

            if (row == null) {
                // A row and its delete listener are created only on inflation. The listener reads
                // the position tag when clicked, so a recycled row deletes the message it
                // currently shows.
                row = (SwipeLayout) inflater.inflate(R.layout.message_list_items, parent, false);

                holder.title = row.findViewById(androidx.media.R.id.title);
                holder.details = row.findViewById(R.id.details);
                holder.date = row.findViewById(R.id.date);
                holder.unread = row.findViewById(R.id.message_unread);
                holder.deleteButton = row.findViewById(R.id.delete_button);

                row.setTag(R.id.message_item_tag_holder, holder);

                row.setShowMode(SwipeLayout.ShowMode.LayDown);

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete button's direct parent must be the SwipeLayout row, or this
                        // cast fails.
                        final SwipeLayout l = (SwipeLayout)view.getParent();

                        int initialHeight = l.getMeasuredHeight();
                        final int itemPosition = (int)l.getTag(R.id.message_item_tag_position);

                        // The row height is animated from its measured size to 0 over 250 ms. For
                        // example, a 120px row shrinks through values such as 60 to 0 while each
                        // step is written into its layout params.
                        ValueAnimator anim = ValueAnimator.ofInt(initialHeight, 0);
                        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            int val = (Integer)valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = l.getLayoutParams();
                            layoutParams.height = val;
                            l.setLayoutParams(layoutParams);
                            }
                        });

                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                            Log.d(TAG, "Delete now");
                            super.onAnimationEnd(animation);

                            // Send delete request to back end service
                            final Message message = adapter.getItem(itemPosition);
                            final Integer messageID = message.getId();

                            // Remove from adapter
                            adapter.remove(itemPosition);

                            // getActivity returns null once the fragment is detached, so this call
                            // needs the fragment still attached when the animation ends.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });

                            // The message id fills the format placeholder of the delete API URL,
                            // and a plain GET performs the delete. The response body is ignored.
                            StringRequest stringRequest = new StringRequest(Request.Method.GET, String.format(Constants.API_URL_INAPP_MESSAGE_DELETE, messageID),
                                    new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            // We deleted, nothing else to do
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Put message back in adapter as deletion failed
                                    adapter.insert(message, itemPosition);

                                    // Notify UI, unless the screen has been left since
                                    if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            });

                            // Queued on the application-wide Volley queue, so the request does not
                            // depend on this fragment being attached.
                            StaffApplication.getInstance().getVolleyQueue().add(stringRequest);
                            }
                        });

                        anim.setDuration(250);
                        anim.start();
                    }
                });
            } else {
                // Reuse the holder of a recycled row
                holder = (ViewHolder) row.getTag(R.id.message_item_tag_holder);
            }

            // Position changes on reuse, so update tag
            row.setTag(R.id.message_item_tag_position, position);

            // A status of "PENDING", in any letter case, marks the message unread: the badge shows
            // and the title and details use their normal colours. Any other status greys all three
            // texts and hides the badge. Both branches set every colour, so a recycled row keeps
            // no styling from its last message.
            if (message.getStatus().equalsIgnoreCase("PENDING")) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.darker_gray));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.titlefont));
                holder.details.setTextColor(ContextCompat.getColor(context, R.color.subtitlefont));
            } else {
                holder.unread.setVisibility(View.GONE);
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.darker_gray));
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.darker_gray));
                holder.details.setTextColor(ContextCompat.getColor(context, R.color.darker_gray));
            }

            holder.date.setText(message.getDate());
            holder.title.setText(message.getInappheader());
            // The body is rendered as HTML, so its tags become styled text.
            holder.details.setText(Html.fromHtml(message.getInappbody()));

            return row;
        }

        @Override
        public Filter getFilter() {
            return filter;
        }

        /**
         * Filters on the message body only. Matching ignores letter case and looks for the
         * constraint anywhere in the body. For example, the constraint "Rota" matches a body "New
         * rota published". Messages with an empty or null body never match a non-empty constraint.
         */
        private class MessageFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // NOTE: this function is *always* called from a background thread,
                // and
                // not the UI thread.
                FilterResults result = new FilterResults();
                if (constraint.length() == 0) {
                    // An empty constraint returns allMessages itself rather than a copy, so
                    // afterwards both fields refer to one list.
                    result.values = allMessages;
                    result.count = allMessages.size();

                    return result;

                } else {

                    final ArrayList<Message> matchingMessages = new ArrayList<Message>();
                    final String filterString = constraint.toString().toLowerCase();
                    int count = allMessages.size();
                    for (int i = 0; i < count; i++) {
                        final Message message = allMessages.get(i);
                        final String messageBody = message.getInappbody();

                        if (!TextUtils.isEmpty(messageBody)) {
                            if (messageBody.toLowerCase().contains(filterString)) {
                                matchingMessages.add(message);
                            }
                        }
                    }

                    result.values = matchingMessages;
                    result.count = matchingMessages.size();

                    return result;
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the filter result and refreshes the view. It runs
                // after performFiltering, which the existing note says runs on a background
                // thread.
                filteredMessages = (ArrayList<Message>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Passes the host activity, the chosen item id and the drawer to the shared controller.
        // This listener is registered only when onCreateView found a drawer.
        return navigationController.onNavigationItemSelected(getActivity(), item.getItemId(), drawer);
    }
}
