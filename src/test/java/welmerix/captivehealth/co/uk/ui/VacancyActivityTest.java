package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class VacancyActivityTest extends StandInTest {

    @Test
    public void showsAVacancyAndOpensItsDocuments() {
        VacancyDetailsActivity details = details(0);
        View documents = details.findViewById(R.id.viewdocument);
        // Waiting on the documents row rather than the title means the document list has loaded
        // too: the second test shows a vacancy without documents keeps that row GONE.
        waitFor(() -> documents.getVisibility() == View.VISIBLE);
        assertEquals("Staff nurse, ward 5", text(details, R.id.titleitem));
        assertEquals("Closing Date: 2030-12-31", text(details, R.id.txtsubtitle));
        assertEquals("Band 5 staff nurse, full or part time.", text(details, R.id.description));
        details.findViewById(R.id.websitebar).performClick();
        assertEquals("http://127.0.0.1:8089/public/vacancies/1", ((Urldetails) started(details).getSerializableExtra("url")).getUrl());
        details.findViewById(R.id.benefitbar).performClick();
        assertEquals(BenefitActivity.class.getName(), started(details).getComponent().getClassName());

        documents.performClick();
        DocumentActivity list = startScreen(started(details), DocumentActivity.class);
        ListView rows = list.findViewById(R.id.list);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Person specification", rows.getAdapter().getItem(0));
        // Row 0 is the person specification, so the browser it starts must carry that name as its
        // title and load that document's PDF.
        rows.performItemClick(null, 0, 0);
        DocumentBrowserActivity browser = startScreen(started(list), DocumentBrowserActivity.class);
        assertEquals("Person specification", browser.getSupportActionBar().getTitle());
        assertEquals("http://127.0.0.1:8089/documents/vacancy-1-spec.pdf",
                shadowOf((WebView) browser.findViewById(R.id.browserweb)).getLastLoadedUrl());
    }

    @Test
    public void aVacancyWithoutClosingDateOrDocumentsHidesThoseRows() {
        VacancyDetailsActivity details = details(1);
        assertEquals("Pharmacy technician", text(details, R.id.titleitem));
        assertEquals(View.GONE, details.findViewById(R.id.subtitlebar).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.viewdocument).getVisibility());
    }

    /** Opens the vacancies from the dashboard and taps a row; the details once they have arrived. */
    private static VacancyDetailsActivity details(int row) {
        VacancyActivity vacancies = openRoute("content://vacancies", VacancyActivity.class);
        ListView rows = vacancies.getListView();
        // Both tests tap row 0 or row 1, so the list must hold exactly two vacancies before a row
        // is tapped.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, row, row);
        VacancyDetailsActivity details = startScreen(started(vacancies), VacancyDetailsActivity.class);
        // An empty title means the details have not arrived yet; the caller reads them straight
        // away.
        waitFor(() -> text(details, R.id.titleitem).length() > 0);
        return details;
    }
}
