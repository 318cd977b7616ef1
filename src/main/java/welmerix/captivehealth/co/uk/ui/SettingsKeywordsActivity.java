/*
 * Lets the user edit three news search keywords and save them to the server. onCreate binds the
 * three fields by resource name. On every resume a KeywordController is created, and showResult
 * fills the fields and snapshots them into savedKeywords. The Save menu, toolbar home and back all
 * validate first: a non-empty keyword shorter than four characters is rejected. Home and back then
 * compare the fields with the snapshot to offer saving unsaved edits. finishOnSave tells the
 * success callback whether to close the screen after a save.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Arrays;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.KeywordList;
import welmerix.captivehealth.co.uk.requests.SaveKeywordsRequest;
import welmerix.captivehealth.co.uk.ui.controller.KeywordController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class SettingsKeywordsActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<Boolean> {
    private static final String TAG = "SettingsKeywordsActivit";

    private static final int KEYWORD_COUNT = 3;
    private static final int KEYWORD_MIN_LENGTH = 4;

    /**
     * Slot i holds the view with id keyword_i and maps to keyword i+1 of the server model.
     */
    private EditText[] keywordFields = new EditText[KEYWORD_COUNT];
    /**
     * Holds the field text last loaded by showResult. Entries stay null until then, so any
     * comparison with the field text reports changes.
     */
    private String[] savedKeywords = new String[KEYWORD_COUNT];
    /**
     * Read by onResponse. True only when the save was started from the Save menu item or from the
     * home dialog.
     */
    private boolean finishOnSave;

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_keywords);

        for (int i = 0; i < KEYWORD_COUNT; i++ ) {
            // Ids are looked up by name at runtime, so the layout must define keyword_0 to
            // keyword_2.
            keywordFields[i] = findViewById(getResources().getIdentifier("keyword_" + i, "id", getPackageName()));
        }
		setToolbar(findViewById(R.id.toolbar));

		// The CMS header colour is applied to the status bar only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first creation.
        new KeywordController().create(this);
    }

    @Override
	public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.settings_keywords, menu);
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Save button
            case R.id.save:
                // An invalid keyword leaves the screen open with error marks on the failing
                // fields.
                if (!validateKeywords()) return true;

                // This variant finishes the activity once the server confirms the save.
                saveKeywords();
                return true;
            // Back button
            case android.R.id.home:
                // With invalid keywords the user may only keep editing or leave without saving.
                if (!validateKeywords()) {
                    AlertDialog.Builder builder = getValidationAlertDialogBuilder();
                    builder.setPositiveButton("Keep editing", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Do nothing, dialog will be dismissed
                        }
                    });
                    builder.setNegativeButton("Abandon changes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finish();
                        }
                    });
                    builder.show();
                    return true;
                }

                // Valid but changed keywords prompt for saving. Save closes the screen after the
                // server confirms, and Don't save closes it at once.
                if (!Arrays.equals(getKeywords(), savedKeywords)) {
                    AlertDialog.Builder builder = getConfirmationDialogBuilder();
                    builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            saveKeywords();
                        }
                    });
                    builder.setNegativeButton("Don’t save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            finish();
                        }
                    });
                    builder.show();
                    return true;
                }
        }
        // Reached for other menu items, and for home when the keywords are valid and unchanged.
        return super.onOptionsItemSelected(item);
    }

    private void setToolbar(final Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.my_news_search_items);
        new Theme().setToolbarThemeColor(toolbar);
    }

    /**
     * Keywords 1 to 3 of the result fill fields 0 to 2, and the snapshot is taken afterwards so
     * the loaded values count as unchanged.
     */
    public void showResult(final KeywordList result) {
        keywordFields[0].setText(result.getKeyword().getKeyword1());
        keywordFields[1].setText(result.getKeyword().getKeyword2());
        keywordFields[2].setText(result.getKeyword().getKeyword3());
        setSavedKeywords();
    }

    public void showError(final VolleyError error) {
    }

    /**
     * Every field is checked without stopping at the first failure, so each short field gets its
     * own error. For example "abc" (length 3) fails, while "" and "abcd" pass.
     */
    private boolean validateKeywords() {
        boolean valid = true;
        for (int i = 0; i < KEYWORD_COUNT; i++) {
            if (keywordFields[i].getText().length() > 0 && keywordFields[i].getText().length() < KEYWORD_MIN_LENGTH) {
                keywordFields[i].setError(String.format("Keyword must have at least %d characters", KEYWORD_MIN_LENGTH));
                valid = false;
            }
        }

        return valid;
    }

    private void setSavedKeywords() {
        for (int i = 0; i < KEYWORD_COUNT; i++) {
            savedKeywords[i] = keywordFields[i].getText().toString();
        }
    }

    private void saveKeywords() {
        saveKeywords(true);
    }

    /**
     * The flag is set right after queueing. Volley delivers the response later on the main thread,
     * so onResponse always sees this value.
     */
    private void saveKeywords(final boolean finishActivity) {
        StaffApplication.getInstance().getVolleyQueue().add(new SaveKeywordsRequest(
                keywordFields[0].getText().toString(),
                keywordFields[1].getText().toString(),
                keywordFields[2].getText().toString(),
                this, this));
        finishOnSave = finishActivity;
    }

    private String[] getKeywords() {
        String[] keywords = new String[KEYWORD_COUNT];
        for (int i = 0; i < KEYWORD_COUNT; i++) {
            keywords[i] = keywordFields[i].getText().toString();
        }

        return keywords;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home handling, except that Save queues the request with finishOnSave false
        // and leaves immediately without waiting for the server's reply.
        if (!validateKeywords()) {
            AlertDialog.Builder builder = getValidationAlertDialogBuilder();
            builder.setPositiveButton("Keep editing", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Do nothing, dialog will be dismissed
                }
            });
            builder.setNegativeButton("Abandon changes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    SettingsKeywordsActivity.super.onBackPressed();
                }
            });
            builder.show();
        } else if (!Arrays.equals(getKeywords(), savedKeywords)) {
            AlertDialog.Builder builder = getConfirmationDialogBuilder();
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    saveKeywords(false);
                    SettingsKeywordsActivity.super.onBackPressed();
                }
            });
            builder.setNegativeButton("Don’t save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    SettingsKeywordsActivity.super.onBackPressed();
                }
            });
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    private AlertDialog.Builder getConfirmationDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Unsaved changes");
        builder.setMessage("Do you want to save your changes?");

        return builder;
    }

    private AlertDialog.Builder getValidationAlertDialogBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Invalid keywords");
        builder.setMessage("Do you want to keep editing or abandon changes?");

        return builder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("", "");
        // Failure only shows a toast. The edited keywords stay in the fields so the user can
        // retry.
        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Boolean response) {
        Log.e(TAG, "Keywords saved");
        Toast toast = Toast.makeText(this, "Saved!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // Only the Save menu and home paths close the screen here; the back path has already left.
        if (finishOnSave) finish();
    }
}
