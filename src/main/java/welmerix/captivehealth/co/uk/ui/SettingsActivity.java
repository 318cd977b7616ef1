/*
 * Shows the user's settings screen and saves alert and anonymity choices to the server. onCreate
 * wires the switches and queues two GET requests: one fills the profile views from the current
 * user, and one hides every view whose registration field the server does not list. showResult
 * receives the stored preference profile and sets the switches from it. Each later switch change
 * goes through saveValue, which sends all four preference values in one SaveNewsFrequencyRequest
 * with this activity as listener. The screen also handles navigation to sub-settings, logout, and
 * password-confirmed account deactivation.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.model.UserProfile;
import welmerix.captivehealth.co.uk.model.UserProfileList;
import welmerix.captivehealth.co.uk.model.UserRegistrationField;
import welmerix.captivehealth.co.uk.model.UserRegistrationFields;
import welmerix.captivehealth.co.uk.model.legacy.User;
import welmerix.captivehealth.co.uk.model.legacy.UserType;
import welmerix.captivehealth.co.uk.requests.SaveNewsFrequencyRequest;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.SettingsController;
import welmerix.captivehealth.co.uk.utils.Constants;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, Response.ErrorListener, Response.Listener<Boolean> {
	/**
	 * Mode codes for saveValue; each one picks which single preference the new status replaces
	 * before the request is sent.
	 */
	private static final int ANONYMOUS = 1;
	private static final int IS_EMAIL = 2;
	private static final int IS_SMS = 3;

	private NavigationController navigationController = NavigationController.getInstance();
	private DrawerLayout drawer;
	private Switch switchAnonymity;
	private Switch switchEmail;
	private Switch switchSMS;
	/**
	 * Null until showResult stores the first profile; saveValue dereferences it and is only
	 * reached once profileShown is true, which is set after this assignment.
	 */
	private UserProfile userProfile;
	/**
	 * Gate for the switch listeners: while false, check changes are treated as display updates and
	 * nothing is saved.
	 */
	private boolean profileShown;
	private Button logoutButton;
	private Button deactiveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		drawer = findViewById(R.id.drawer_layout);
		// The navigation listener is only attached when the layout contains a drawer.
		if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		setToolbar(findViewById(R.id.toolbar));
		new SettingsController().create(this);
		// Switch button
		switchAnonymity = findViewById(R.id.btn_anonymity);
		// The switch state maps to "1" when checked and "0" when unchecked. Changes made before
		// showResult finishes are ignored.
		switchAnonymity.setOnCheckedChangeListener(
			(buttonView, isChecked) -> {
				if (!profileShown) return;
				if (isChecked) {
					Log.d("You are :", "Checked");
					saveValue(ANONYMOUS, "1");
				} else {
					Log.d("You are :", " Not Checked");
					saveValue(ANONYMOUS, "0");
				}
			});

		switchEmail = findViewById(R.id.btn_alert_email);
		switchEmail.setOnCheckedChangeListener(
			(buttonView, isChecked) -> {
				if (!profileShown) return;
				if (isChecked) {
					Log.d("You are :", "Checked");
					saveValue(IS_EMAIL, "1");
					// The email button stays visible only while email alerts are on. Turning them
					// off hides it again.
					findViewById(R.id.btn_email).setVisibility(View.VISIBLE);
				} else {
					Log.d("You are :", " Not Checked");
					saveValue(IS_EMAIL, "0");
					findViewById(R.id.btn_email).setVisibility(View.GONE);
				}
			});

		switchSMS = findViewById(R.id.btn_alert_sms);
		switchSMS.setOnCheckedChangeListener(
			(buttonView, isChecked) -> {
				if (!profileShown) return;
				if (isChecked) {
					Log.d("You are :", "Checked");
					saveValue(IS_SMS, "1");
					// The SMS number view follows the SMS switch in the same way.
					findViewById(R.id.preferredSmsNumber).setVisibility(View.VISIBLE);
				} else {
					Log.d("You are :", " Not Checked");
					saveValue(IS_SMS, "0");
					findViewById(R.id.preferredSmsNumber).setVisibility(View.GONE);
				}
			});

		// The current user is fetched as JSON and mapped onto User by Gson. The error handler is
		// empty, so on failure the views keep their layout defaults.
		JsonObjectRequest userRequest = new JsonObjectRequest(Request.Method.GET,
			Constants.API_URL_ME, null,
			response -> {
				Gson gson = new Gson();
				User user = gson.fromJson(response.toString(), User.class);
				TextView txtFirstName = findViewById(R.id.firstName);
				TextView txtLastName = findViewById(R.id.lastName);
				TextView txtTitle = findViewById(R.id.title);
				TextView txtEmail = findViewById(R.id.email);
				TextView txtDescription = findViewById(R.id.description);
				ImageView photo = findViewById(R.id.profilePicture);
				TextView txtMobile = findViewById(R.id.preferredSmsNumber);
				TextView txtPreferredEmailAddress = findViewById(R.id.preferredEmailAddress);

				txtFirstName.setText(user.getFirstName());
				txtLastName.setText(user.getLastName());
				txtTitle.setText(user.getTitle());

				// Patients see their personal email and every other user type sees the work email.
				if (user.getType() == UserType.PATIENT) {
					txtEmail.setText(user.getEmail());
				} else {
					txtEmail.setText(user.getWorkEmail());
				}

				txtDescription.setText(user.getDescription());

				// A stored photo value is inserted into the profile-picture URL format. Otherwise
				// the default picture URL is used.
				String profilePictureUrl = user.getPhoto() != null ? String.format(Constants.URL_PROFILE_PICTURE, user.getPhoto()) : Constants.URL_DEFAULT_PROFILE_PICTURE;
				Glide.with(this).load(profilePictureUrl).into(photo);

				txtMobile.setText(user.getMobile());
				// The preferred email field always shows the personal email, whatever the user
				// type.
				txtPreferredEmailAddress.setText(user.getEmail());
			},
			error -> {
			});

		// The server's list of registration fields decides which views stay visible. Names are
		// matched as exact strings, and any field not in the list hides its view.
		JsonArrayRequest fieldsRequest = new JsonArrayRequest(Constants.API_URL_USER_REGISTRATION_FIELDS,
			response -> {
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<UserRegistrationField>>() {
				}.getType();
				ArrayList<UserRegistrationField> registrationFieldArrayList = gson.fromJson(response.toString(), type);
				UserRegistrationFields fields = new UserRegistrationFields(registrationFieldArrayList);

				if (!fields.contains("I want to remain anonymous")) {
					findViewById(R.id.anonymousView).setVisibility(View.GONE);
				}

				// The SMS number is hidden when either SmsEnabled or PersonalMobile is absent.
				if (!fields.contains("SmsEnabled")) {
					findViewById(R.id.smsAlertsView).setVisibility(View.GONE);
					findViewById(R.id.preferredSmsNumber).setVisibility(View.GONE);
				}

				if (!fields.contains("EmailEnabled")) {
					findViewById(R.id.emailAlertsView).setVisibility(View.GONE);
					findViewById(R.id.btn_email).setVisibility(View.GONE);
				}
				if (!fields.contains("Photo")) {
					findViewById(R.id.profilePicture).setVisibility(View.GONE);
				}

				if (!fields.contains("PersonalMobile")) {
					findViewById(R.id.preferredSmsNumber).setVisibility(View.GONE);
				}

				if (!fields.contains("Description")) {
					findViewById(R.id.description).setVisibility(View.GONE);
				}

				if (!fields.contains("Title")) {
					findViewById(R.id.title).setVisibility(View.GONE);
				}
				if (!fields.contains("Firstname")) {
					findViewById(R.id.firstName).setVisibility(View.GONE);
				}

				if (!fields.contains("Lastname")) {
					findViewById(R.id.lastName).setVisibility(View.GONE);
				}

				if (!fields.contains("WorkEmail")) {
					findViewById(R.id.email).setVisibility(View.GONE);
				}

			},
			error -> {
			});

		StaffApplication application = StaffApplication.getInstance();
		// Both requests run independently and may finish in either order. They touch separate view
		// properties (text versus visibility), so the order does not matter.
		application.getVolleyQueue().add(userRequest);
		application.getVolleyQueue().add(fieldsRequest);
		Window window = this.getWindow();
		window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
		LinearLayout newsSettings = findViewById(R.id.container_news_settings);
		// News settings are shown or hidden purely by the CMS flag.
		if (CMS.INSTANCE.isEnabledNewsSettings()) {
			newsSettings.setVisibility(View.VISIBLE);
		} else {
			newsSettings.setVisibility(View.GONE);
		}
		logoutButton = findViewById(R.id.logOutButton);
		logoutButton.setOnClickListener(v -> logOut());
		deactiveButton = findViewById(R.id.deactiveAccountButton);
		deactiveButton.setOnClickListener(v -> deactiveAccount());
	}

	private void setToolbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.title_settings);
		new Theme().setToolbarThemeColor(toolbar);
	}

	/**
	 * A null result or a null profile list is treated as a lost session. The user is logged out
	 * and sent to LoginActivity, with this activity's class name as the next_activity extra. An
	 * empty list returns early, leaving profileShown false, so the switches never save.
	 */
	public void showResult(UserProfileList result) {
		if (result == null || result.getUserProfiles() == null) {
			StaffApplication.getInstance().logout();
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("next_activity", SettingsActivity.class.getName());
			startActivity(intent);
			return;
		}
		if (result.getUserProfiles().size() == 0) return;
		userProfile = result.getUserProfiles().get(0);
		String anonymous = userProfile.getAnonymous();
		// get the anonymous button data.
		if (anonymous != null && anonymous.equalsIgnoreCase("1")) {
			switchAnonymity.setChecked(true);
		}
		// get the email button data
		if (userProfile.getEmailenabled() != null && userProfile.getEmailenabled().equalsIgnoreCase("1")) {
			switchEmail.setChecked(true);
		} else findViewById(R.id.btn_email).setVisibility(View.GONE);
		// get the SMS button data
		if (userProfile.getSmsenabled() != null && userProfile.getSmsenabled().equalsIgnoreCase("1")) {
			switchSMS.setChecked(true);
		}
		// This must come after the setChecked calls above so those calls do not send save requests
		// back to the server.
		profileShown = true;
	}

	/**
	 * Null preferences are first replaced with defaults: weekly frequency and "1" for the other
	 * three. Then only the field named by mode is overwritten with status. For example, with
	 * frequency null and IS_EMAIL, "0", the request carries "FREQ_WEEKLY", the stored anonymity,
	 * "0" and the stored SMS flag. The local profile is updated before the request, so it keeps
	 * the new value even if the save fails.
	 */
	private void saveValue(int mode, String status) {
		// check the data on click if data null default set true
		if (userProfile.getFreq() == null) {
			userProfile.setFreq("FREQ_WEEKLY");
		}
		if (userProfile.getEmailenabled() == null) {
			userProfile.setEmailenabled("1");
		}
		if (userProfile.getSmsenabled() == null) {
			userProfile.setSmsenabled("1");
		}
		if (userProfile.getAnonymous() == null) {
			userProfile.setAnonymous("1");
		}
		// For a mode outside the three constants, the defaults are written but no request is sent.
		switch (mode) {
			case ANONYMOUS:
				userProfile.setAnonymous(status);
				StaffApplication.getInstance().getVolleyQueue().add(
					new SaveNewsFrequencyRequest(userProfile.getFreq(), status, userProfile.getEmailenabled(), userProfile.getSmsenabled(), this, this));
				break;
			case IS_EMAIL:
				userProfile.setEmailenabled(status);
				StaffApplication.getInstance().getVolleyQueue().add(
					new SaveNewsFrequencyRequest(userProfile.getFreq(), userProfile.getAnonymous(), status, userProfile.getSmsenabled(), this, this));
				break;
			case IS_SMS:
				userProfile.setSmsenabled(status);
				StaffApplication.getInstance().getVolleyQueue().add(
					new SaveNewsFrequencyRequest(userProfile.getFreq(), userProfile.getAnonymous(), userProfile.getEmailenabled(), status, this, this));
				break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed save only shows a toast. The switch and userProfile keep the new state.
		Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Boolean aBoolean) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_email:
				Intent intent = new Intent(this, FrequencyActivity.class);
				// userProfile is passed as it stands, so it is null until showResult has stored a
				// profile.
				intent.putExtra(FrequencyActivity.FREQUENCY, userProfile);
				startActivity(intent);
				break;
			case R.id.btn_aboutme:
				Intent aboutmeIntent = new Intent(this, PropertiesActivity.class);
				startActivity(aboutmeIntent);
				break;
			case R.id.btn_keyword:
				Intent keywordIntent = new Intent(this, SettingsKeywordsActivity.class);
				startActivity(keywordIntent);
				break;
			case R.id.btn_news_feed:
				Intent newsfeedIntent = new Intent(this, FeedSettingsActivity.class);
				startActivity(newsfeedIntent);
				break;
		}
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Drawer navigation is handled by the shared NavigationController instance, which receives
		// the drawer to close.
		return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
	}

	public void showAboutMeDisclosure(View view) {
		Intent intent = new Intent(this, DisclosureAboutMeActivity.class);
		startActivity(intent);
	}

	public void showNotificationsDisclosure(View view) {
		Intent intent = new Intent(this, DisclosureNotificationActivity.class);
		startActivity(intent);
	}

	public void editProfile(View view) {
		Intent intent = new Intent(this, BrowserActivity.class);
		// The browser screen receives a title and URL pair as a single Urldetails extra.
		intent.putExtra("url", new Urldetails("Edit profile", Constants.URL_EDIT_PROFILE));
		startActivity(intent);
	}

	public void logOut() {

		// The session is cleared before the dashboard starts in a new task, and this screen is
		// finished.
		StaffApplication.getInstance().logout();
		Intent intent = new Intent(this, DashboardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	public void deactiveAccount() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText input = new EditText(this);
		// The password is masked while typed. OK passes it trimmed to executeDeactiveAccount, and
		// Cancel just dismisses the dialog.
		input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		input.setHint("Please input your password");
		builder.setMessage("Are you sure you want to deactivate your account?");
		builder.setTitle("Deactivate my account");
		builder.setView(input);
		builder.setPositiveButton("Ok", (dialog, which) -> {
			String password = input.getText().toString().trim();
			executeDeactiveAccount(password);
		});
		builder.setNegativeButton("Cancel", (dialog, which) -> {
		});
		builder.show();
	}

	public void showPrivacyPolicy(View view) {
		Intent intent = new Intent(this, BrowserActivity.class);
		intent.putExtra("url", new Urldetails(getString(R.string.privacy_policy), Constants.URL_PRIVACY_POLICY));
		startActivity(intent);
	}

	void executeDeactiveAccount(String password) {
		// The password is URL-encoded into the deactivation URL format and sent as a POST with no
		// body.
		JsonObjectRequest deActiveAccountRequest = new JsonObjectRequest(Request.Method.POST,
			String.format(Constants.API_URL_DEACTIVE_ACCOUNT, Uri.encode(password)), null,
			response -> {
				// Any "success" key counts as success, whatever its value. Otherwise the server's
				// "error" string is shown, falling back to "Invalid response." when that key is
				// missing or unreadable.
				if (response.has("success")) {
					alertMessage("Success", "You have successfully deactivated your account, Click OK to logout", true);
				} else {
					String message = "Invalid response.";
					if (response.has("error")) {
						try {
							message = response.getString("error");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					alertMessage("Error", message, false);
				}
			},
			error -> {
				// A network or HTTP failure shows the VolleyError's string form as the message.
				String message = error.toString();
				alertMessage("Error", message, false);
			});

		StaffApplication.getInstance().getVolleyQueue().add(deActiveAccountRequest);

	}

	/**
	 * This uses the framework AlertDialog, not the AppCompat one imported above. Only a successful
	 * deactivation logs out when the button is pressed.
	 */
	private void alertMessage(String title, String message, boolean success) {
		new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
			.setNeutralButton(getString(R.string.ok),
				(dialog, which) -> {
					dialog.cancel();
					if (success) {
						logOut();
					}
				}).show();
	}

	public void showError(VolleyError volleyError) {
    }
}
