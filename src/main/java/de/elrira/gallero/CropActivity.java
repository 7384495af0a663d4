/*
 * Lets the user adjust the crop outline of one stored page and saves it. onCreate reads the
 * document and page ids from the intent and uses them to fetch the shared DataHandler. It then
 * fills an editable polygon view with the page's original preview image and its stored outline.
 * The save button hands the edited polygon to DataHandler before returning; the back button and
 * any setup failure return a cancelled result instead. Every exit goes through closeActivity,
 * which echoes both ids back to the caller.
 */
package de.elrira.gallero;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import io.gallero.sdk.ui.EditPolygonImageView;
import io.gallero.sdk.ui.MagnifierView;

import java.util.List;

/**
 * Activity that allows to manually crop the image from the camera view
 * It receives the image via the Gallero storage and using the page id
 */
public class CropActivity extends AppCompatActivity {

  private String caseId;
  private String pageId;

  private EditPolygonImageView editPolygonView;
  private MagnifierView magnifierView;

  private DataHandler dataHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
    setContentView(R.layout.crop_view);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      this.caseId = extras.getString("documentId");
      // The page id arrives under "pageToCrop", and closeActivity returns it under the same key so
      // the caller can tell which page was edited.
      this.pageId = extras.getString("pageToCrop");
      try {
        // getInstance throws when caseId is null or no handler is registered for it, which ends in
        // the catch below and cancels.
        this.dataHandler = DataHandler.getInstance(this.caseId);

        GalleroOptions options = dataHandler.getOptions();

        Toolbar topBar = findViewById(R.id.top_bar);
        topBar.setTitle(options.title);
        setSupportActionBar(topBar);
        Button saveButton = findViewById(R.id.saveButton);
        saveButton.setText(options.baseOptions.saveLabel);
        Button backButton = findViewById(R.id.backButton);
        backButton.setText(options.baseOptions.backLabel);

        Uri imageUri = dataHandler.getOriginalPreviewImageURI(pageId);
        List<PointF> polygon = dataHandler.getPage(pageId).getPolygon();

        editPolygonView = findViewById(R.id.polygonView);
        // A page outline needs at least four corners, so a page with fewer, such as the empty
        // polygon of a page stored without detection, starts from the default polygon.
        if (polygon.size() > 3) {
          editPolygonView.setPolygon(polygon);
        } else {
          editPolygonView.setPolygon(EditPolygonImageView.getDefaultPolygon());
        }

        editPolygonView.setImageURI(imageUri);

        magnifierView = findViewById(R.id.magnifier);
        magnifierView.setupMagnifier(editPolygonView);
      } catch (Exception e) {
        Log.e("Error", "Error initializing crop view: " + e.getMessage(), e);
        // closeActivity only finishes the activity; onCreate still runs on and attaches the button
        // listeners below.
        closeActivity(RESULT_CANCELED);
      }
    } else {
      Log.e("Error", "Error initializing crop view: no extras found in intent");
      closeActivity(RESULT_CANCELED);
    }

    findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CropActivity.this.save();
      }
    });

    findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CropActivity.this.closeActivity(RESULT_CANCELED);
      }
    });
  }

  private void closeActivity(int resultCode) {
    Intent intent = new Intent();
    intent.putExtra("documentId", this.caseId);
    intent.putExtra("pageToCrop", this.pageId);
    intent.setAction("de.elrira.gallero.crop.result");
    setResult(resultCode, intent);
    finish();
  }

  /**
   * Save cropping when clicking save button.
   */
  private void save() {
    // applyCropPolygonToPage crops with rotation 0 and swaps the new page into the handler's list
    // at the old page's index.
    this.dataHandler.applyCropPolygonToPage(this.pageId, this.editPolygonView.getPolygon());
    closeActivity(RESULT_OK);
  }

}
