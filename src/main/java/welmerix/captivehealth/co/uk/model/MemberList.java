/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of Member objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MemberList {

    @SerializedName("resultset")
    public ArrayList<Member> memberList;

    public ArrayList<Member> getMemberList() {
        return memberList;
    }
}
