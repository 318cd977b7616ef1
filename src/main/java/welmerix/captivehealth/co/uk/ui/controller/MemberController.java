package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.MemberList;
import welmerix.captivehealth.co.uk.requests.MemberRequest;
import welmerix.captivehealth.co.uk.ui.MemberActivity;

/**
 * Loads data for one member; setMemberObject must be called before create, because the request
 * reads member when built.
 */
public class MemberController implements Response.ErrorListener, Response.Listener<MemberList> {

    private static final String TAG = MemberController.class.getName();
    private MemberActivity memberActivity;
    private Member member;

    public MemberController() {
    }

    public void create(MemberActivity memberActivity) {

        this.memberActivity = memberActivity;
        // If setMemberObject was not called first, member is null when the request is built.
        StaffApplication.getInstance().getVolleyQueue().add(new MemberRequest(member, this, this));
    }

    public void setMemberObject(Member member) {

            this.member = member;

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        memberActivity.showError(error);
    }

    @Override
    public void onResponse(MemberList response) {
        Log.e(TAG, "onSuccess");

        memberActivity.showResult(response);
    }
}
