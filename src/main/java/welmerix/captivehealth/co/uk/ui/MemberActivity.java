/*
 * Shows one member's profile. onCreate takes a Member from the launching intent, passes it to a
 * new MemberController, calls create with this activity, and tints the status bar with the CMS
 * header colour. showResult fills the screen from the first member of a MemberList: name, job
 * title, team and HTML details, then a telephone, pager or email bar for each non-empty value, and
 * a profile photo loaded by Glide. showError accepts a Volley error but changes nothing on screen.
 */
package welmerix.captivehealth.co.uk.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.MemberList;
import welmerix.captivehealth.co.uk.ui.controller.MemberController;
import welmerix.captivehealth.co.uk.utils.Constants;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;

public class MemberActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which onCreate expects the Member.
     */
    public static String MEMBER="member";
    private Member member;
    private MemberList memberList;
    private MemberController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
        setContentView(R.layout.activity_member);
        // The launching intent must carry extras holding a Member under MEMBER. With no extras
        // this line throws, and a value of another type fails the cast.
        member=(Member) getIntent().getExtras().get(MEMBER);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        controller=new MemberController();
        controller.setMemberObject(member);

        controller.create(this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // bar. Color.parseColor throws IllegalArgumentException if the CMS colour string cannot be
        // parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = MemberActivity.this.getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void showResult(MemberList memberList) {
        // Only the first entry is used, and it replaces the Member that came with the intent. An
        // empty list throws IndexOutOfBoundsException.
        this.member=memberList.getMemberList().get(0);
        ((TextView)findViewById(R.id.txtname)).setText(this.member.getMembername());
        ((TextView)findViewById(R.id.txttitle)).setText(this.member.getJobtitle());
        ((TextView)findViewById(R.id.txtteamname)).setText(this.member.getTeamname());
        ((TextView)findViewById(worcester.staff.connect.R.id.description)).setText(Html.fromHtml(Utils.replaceSequenceWithTags(this.member.getMemberdetails())));
        // A contact bar is made visible only for a non-empty value. For null or empty, the bar
        // keeps the visibility and text it has in the layout.
        if(!TextUtils.isEmpty(this.member.getLandlinephone())){
            ((LinearLayout)findViewById(R.id.telephonebar)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.txttelephone)).setText(Html.fromHtml(Utils.replaceSequenceWithTags(this.member.getLandlinephone())));
        }
        if(!TextUtils.isEmpty(this.member.getPagernumber())){
            ((LinearLayout)findViewById(R.id.pagerbar)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.txtpager)).setText(Html.fromHtml(Utils.replaceSequenceWithTags(this.member.getPagernumber())));
        }
        if(!TextUtils.isEmpty(this.member.getEmail())){
            ((LinearLayout)findViewById(R.id.emailbar)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.txtemail)).setText(Html.fromHtml(Utils.replaceSequenceWithTags(this.member.getEmail())));
        }
        if(!TextUtils.isEmpty(this.member.getMemberphoto())){
            // The photo value fills the format placeholder in URL_PROFILE_PICTURE to give the
            // image address.
            String imageUrl=String.format(Constants.URL_PROFILE_PICTURE,this.member.getMemberphoto());
            ImageView imageView = (ImageView)findViewById(R.id.profile_image);

            // View.setForeground exists only from API 23. Clearing it removes any foreground
            // drawable drawn over the loaded photo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageView.setForeground(null);
            }

            Glide.
            with(this).
            load(imageUrl).
            into(imageView);
        }
    }

    public void showError(VolleyError error) {

    }
}
