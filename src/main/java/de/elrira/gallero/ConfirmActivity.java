package de.elrira.gallero;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import de.elrira.gallero.edit.FragmentsPagerAdapter;
import de.elrira.gallero.edit.PageFragment;

/**
 * Displays the cropped captured document for an IDCard scanning
 * It has a next button to proceed to save the page and return to the
 * main mask or go back to rescan
 */
public class ConfirmActivity extends AppCompatActivity {

  public static final String PAGE_ID_KEY = "PAGE_ID";
  private String caseId;
  private String pageId;
  private FragmentsPagerAdapter pagesPagerAdapter; // Used for pagination (with several pages)
  private DataHandler dataHandler;
  private ViewPager resultView; // Displays the confirmation view

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The overlay action bar must be requested before setContentView adds content. Requesting a
    // window feature afterwards throws.
    supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
    setContentView(R.layout.confirm_view); // display the confirm view

    // call data handler
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      this.caseId = extras.getString("documentId");
      this.pageId = extras.getString(PAGE_ID_KEY);
    }
    try {
      // A handler must already be registered under this id through DataHandler.createInstance.
      // getInstance throws for a null id or an id that was never registered.
      this.dataHandler = DataHandler.getInstance(this.caseId);
    } catch (Exception e) {
      // Without a registered document there is no page to confirm.
      e.printStackTrace();
      closeActivity(RESULT_CANCELED);
      return;
    }
    GalleroOptions options = this.dataHandler.getOptions();

    // configure top bar for the confirm view
    Toolbar topBar = findViewById(R.id.top_bar);
    topBar.setTitle(R.string.confirmTitle);
    setSupportActionBar(topBar);
    // configure bottom bar (buttons)
    Button repeatButton = findViewById(R.id.repeatButton);
    repeatButton.setText(options.baseOptions.repeatLabel);
    Button continueButton = findViewById(R.id.continueButton);
    continueButton.setText(options.baseOptions.continueLabel);

    // look for the main view
    this.resultView = findViewById(R.id.resultView);
    this.pagesPagerAdapter = new FragmentsPagerAdapter(this.getSupportFragmentManager(), new DataHandler());
    // The pager holds exactly one page: the one whose id arrived in the intent extras.
    this.pagesPagerAdapter.addPage(PageFragment.newInstance(this.pageId, this.dataHandler));
    this.resultView.setAdapter(this.pagesPagerAdapter);

    // add the actions to the buttons to proceed or to re-scan the document
    findViewById(R.id.continueButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Continue reports RESULT_OK and repeat reports RESULT_CANCELED. Both pass the same ids
        // back through closeActivity.
        ConfirmActivity.this.closeActivity(RESULT_OK);
      }
    });

    findViewById(R.id.repeatButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ConfirmActivity.this.closeActivity(RESULT_CANCELED);
      }
    });
  }

  /**
   * The result echoes the incoming documentId and page id under the confirm action, so the caller
   * can match it to the page it sent.
   */
  private void closeActivity(int resultCode) {
    Intent intent = new Intent();
    intent.putExtra("documentId", this.caseId);
    intent.putExtra(PAGE_ID_KEY, this.pageId);
    intent.setAction("de.elrira.gallero.confirm.result");
    setResult(resultCode, intent);
    finish();
  }

}
