/*
 * Fetches the details for one team with a GET URL built from a Team, and turns the JSON reply into
 * a TeamList with Gson. Parsing runs on Volley's worker thread in parseNetworkResponse. Volley
 * then routes the result to deliverResponse, or a failure to deliverError, which also logs it.
 */
package welmerix.captivehealth.co.uk.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.utils.Constants;

public class TeamDetailsRequest extends Request<TeamList>
{
    private static final String TAG = TeamDetailsRequest.class.getName();
    private final Response.Listener<TeamList> responseListener;

    public TeamDetailsRequest(Team team, Response.Listener<TeamList> listener, Response.ErrorListener errorListener)
    {
        super(Request.Method.GET, Constants.formatTeamDetailsUrl(team), errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<TeamList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // The bytes are decoded with the platform charset, not the one in Content-Type. An
            // empty body makes Gson return null, which is still delivered as a success.
            TeamList fullTeamList = gson.fromJson(new String(networkResponse.data), TeamList.class);
            return Response.success(fullTeamList, HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Any failure while parsing, such as malformed JSON, becomes this generic error, which
            // Volley hands to deliverError.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(TeamList teamList)
    {
        if (responseListener != null)
        {
            responseListener.onResponse(teamList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // The base class calls the error listener first, and the error is logged only after that.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
