/*
 * Lists the documents in one folder. The folder id is passed to
 * Constants.formatVacancyDocumentsUrl to build the GET address, and Gson parses the JSON reply
 * into a DocumentList. Volley runs parseNetworkResponse on a worker thread and then calls
 * deliverResponse with the list or deliverError with a failure. A parse exception is replaced by a
 * VolleyError with a fixed message.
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

import welmerix.captivehealth.co.uk.model.DocumentList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class DocumentRequest extends Request<DocumentList> {

    private static final String TAG = DocumentRequest.class.getName();
    private final Response.Listener<DocumentList> responseListener;

    /**
     * The folder id is fixed into the URL when the request is created, so each folder needs a new
     * request.
     */
    public DocumentRequest(String folderId, Response.Listener<DocumentList> listener,
                           Response.ErrorListener errorListener) {

        super(Method.GET, Constants.formatVacancyDocumentsUrl(folderId), errorListener);

        this.responseListener = listener;
    }

    @Override
    protected Response<DocumentList> parseNetworkResponse(NetworkResponse networkResponse) {

        Gson gson = new GsonBuilder().create();

        try {

            return Response.success(
                    gson.fromJson(new String(networkResponse.data), DocumentList.class),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new VolleyError("error..."));
        }

    }

    /**
     * When the listener is null, the parsed list is discarded without error.
     */
    @Override
    protected void deliverResponse(DocumentList documentList) {

        if (responseListener != null) {
            responseListener.onResponse(documentList);
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }

}
