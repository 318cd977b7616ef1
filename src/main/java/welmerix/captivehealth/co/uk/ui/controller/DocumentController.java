package welmerix.captivehealth.co.uk.ui.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.DocumentList;
import welmerix.captivehealth.co.uk.requests.DocumentRequest;
import welmerix.captivehealth.co.uk.ui.VacancyDetailsActivity;

/**
 * Loads documents for one job; setJobId must be called before create, because the request reads
 * jobId at construction.
 */
public class DocumentController implements Response.ErrorListener, Response.Listener<DocumentList> {

    private static final String TAG = DocumentController.class.getName();
    private VacancyDetailsActivity vacancyDetailsActivity;
    private String jobId;

    public DocumentController() {
    }

    public void create(VacancyDetailsActivity vacancyDetailsActivity) {
        this.vacancyDetailsActivity = vacancyDetailsActivity;
        // Without an earlier setJobId call, jobId is still null here.
        StaffApplication.getInstance().getVolleyQueue().add(new DocumentRequest(jobId, this, this));
    }

    public void setJobId(String jobId) {

        this.jobId = jobId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are printed and passed on to the activity.
        System.out.println("Document");
        vacancyDetailsActivity.showDocumentError(error);
    }

    @Override
    public void onResponse(DocumentList response) {
        vacancyDetailsActivity.showDocumentResult(response);
    }
}
