/*
 * Shows the titles of a list of Document objects passed in the starting Intent, and opens the
 * tapped one in DocumentBrowserActivity. onCreate keeps the list in a field so that onItemClick
 * can map a row back to its Document. The titles are copied in the same order, so row n in the
 * ListView is index n in documents.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Document;
import welmerix.captivehealth.co.uk.model.Urldetails;

import uk.co.melrevio.connectsdk.services.Theme;

/**
 * Lists the documents passed under DOCUMENTLIST by title; a tap opens the document in
 * DocumentBrowserActivity.
 */
public class DocumentActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key shared with VacancyDetailsActivity and QualitymatterTypeDetailsActivity.
     */
    public static String DOCUMENTLIST = "documentlist";
    private ArrayList<Document> documents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        // Callers must put a list under DOCUMENTLIST, because the loop below iterates it with no
        // null check.
        documents = getIntent().getParcelableArrayListExtra(DOCUMENTLIST);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        ArrayList<String> titles = new ArrayList<>();
        for (Document document : documents) {
            titles.add(document.getTitle());
        }
        ListView listView = findViewById(worcester.staff.connect.R.id.list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_documents);
        new Theme().setToolbarThemeColor(toolbar);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Document document = documents.get(position);
        Intent intent = new Intent(this, DocumentBrowserActivity.class);
        // The browser reads a Urldetails under the "url" key, holding the title for its bar and
        // the document's address.
        intent.putExtra("url", new Urldetails(document.getTitle(), document.getUrl()));
        startActivity(intent);
    }
}
