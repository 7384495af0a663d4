/*
 * Shows the pages of one document in a swipeable pager and lets the user rotate, crop, toggle
 * color enhancement, replace, add and delete pages before leaving with a result. DataHandler,
 * looked up by the document id from the intent, is the shared store. Every edit goes to it first,
 * and the pager view tagged with that page id is then reloaded. Crop, add and replace open other
 * screens for a result, and onActivityResult refreshes the pager, filter icon and page label.
 * Every exit hands the document id back to the caller.
 */
package de.elrira.gallero;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.elrira.gallero.edit.FragmentsPagerAdapter;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.process.ImageFilterType;

import java.lang.ref.WeakReference;

public class EditActivity extends AppCompatActivity {

    /**
     * Extra key used both to send the page id to the crop screen and to read it back from that
     * screen's result.
     */
    public static final String PAGE_TO_CROP = "pageToCrop";

    /**
     * These request codes tell onActivityResult which screen returned; add and replace share the
     * same handling.
     */
    private static final int REQUEST_CODE_CROP_PAGE = 123;
    private static final int REQUEST_CODE_ADD_PAGE = 124;
    private static final int REQUEST_CODE_REPLACE_PAGE = 125;

    /**
     * Per-document store set in onCreate; page ids, images and filters all come from it, in the
     * same order as the pager positions.
     */
    private DataHandler dataHandler;
    private String caseId;

    private FragmentsPagerAdapter pagesPagerAdapter;
    private ViewPager resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // action bar overlay window feature
        supportRequestWindowFeature(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY);
        setContentView(R.layout.edit_view);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, caseId stays null, and DataHandler.getInstance below throws for it.
            caseId = extras.getString("documentId");
        }
        try {
            dataHandler = DataHandler.getInstance(caseId);
        } catch (Exception e) {
            // Without a registered document there is nothing to edit.
            e.printStackTrace();
            closeActivity(RESULT_CANCELED);
            return;
        }
        final GalleroOptions options = dataHandler.getOptions();

        Toolbar myToolbar = findViewById(R.id.top_bar);
        myToolbar.setTitle(options.title);
        setSupportActionBar(myToolbar);

        Button saveButton = findViewById(R.id.saveButton);
        saveButton.setText(options.baseOptions.saveLabel);
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setText(options.baseOptions.cancelLabel);

        resultView = findViewById(R.id.resultView);

        // The adapter and this activity read the same DataHandler, which keeps pager positions and
        // stored page ids in step.
        pagesPagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), dataHandler);
        resultView.setAdapter(pagesPagerAdapter);
        resultView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions are zero-based while the label is one-based, so position 0 shows
                // as page 1.
                updateCurrentPageLabel(position + 1);
                updateFilterButtonState(position);
            }
        });

        final View rotateButton = findViewById(R.id.rotateButton);
        rotateButton.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                rotate();
                                            }
                                        }

        );
        final View cropButton = findViewById(R.id.cropButton);
        cropButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActivity.this, CropActivity.class);
                intent.putExtra("documentId", caseId);
                // Sends the id of the page now shown; the crop result returns it so only that
                // page's image is reloaded.
                intent.putExtra(PAGE_TO_CROP, getCurrentPageId());
                startActivityForResult(intent, REQUEST_CODE_CROP_PAGE);
            }
        });
        final View filterButton = findViewById(R.id.filterButton);
        filterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageButton) {
                    invertFilter();
                    updateFilterButtonState(resultView.getCurrentItem());
                }
            }
        });
        final ImageButton replaceButton = findViewById(R.id.replaceButton);
        replaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start scanner, to replace the current selected image
                Intent intent = new Intent(EditActivity.this, ScanActivity.class);
                intent.putExtra("documentId", caseId);
                // The scanner gets the edit flag plus the zero-based position of the page it
                // should replace.
                intent.putExtra("IS_EDIT_SCAN_FLAG", true);
                intent.putExtra("EDIT_REPLACE_AT_INDEX", resultView.getCurrentItem());
                startActivityForResult(intent, REQUEST_CODE_REPLACE_PAGE);

            }
        });

        // Add and delete are shown and wired only when unlimited pages are allowed; otherwise they
        // keep their layout state.
        if (options.unlimitedPages) {
            final ImageButton addbutton = findViewById(R.id.addButton);
            addbutton.setVisibility(View.VISIBLE);
            addbutton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start Scanner, to add new images after current selected image
                    Intent intent = new Intent(EditActivity.this, ScanActivity.class);
                    intent.putExtra("documentId", caseId);
                    intent.putExtra("IS_EDIT_SCAN_FLAG", true);
                    intent.putExtra("EDIT_ADD_SCAN_AFTER_INDEX", resultView.getCurrentItem());
                    startActivityForResult(intent, REQUEST_CODE_ADD_PAGE);
                }
            });

            ImageButton deleteButton = findViewById(R.id.deleteButton);
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pageId = getCurrentPageId();
                    // The page leaves the store before the adapter, so both lists stay aligned by
                    // position.
                    dataHandler.removePage(pageId);

                    pagesPagerAdapter.removePage(resultView.getCurrentItem());
                    updateCurrentPageLabel(resultView.getCurrentItem() + 1);
                    // The next page can take the same position, where no page selection fires.
                    updateFilterButtonState(resultView.getCurrentItem());
                    // Deleting the last page leaves nothing to edit, so the screen closes as
                    // cancelled.
                    if (dataHandler.numberOfImages() == 0) {
                        closeActivity(RESULT_CANCELED);
                    }
                }
            });
        }
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(RESULT_CANCELED);
            }
        });

        // The pager starts at its first page, so the label starts at 1 and the filter icon is set
        // for that page.
        updateCurrentPageLabel(1);
        updateFilterButtonState(resultView.getCurrentItem());
    }

    private void updateFilterButtonState(int page) {
        // Guards against a position past the stored ids: with 3 ids, page 3 only logs a warning
        // instead of throwing.
        if (dataHandler.getStoredPagesIds().size() > page) {
            String pageId = dataHandler.getStoredPagesIds().get(page);
            Page currentPage = dataHandler.getPage(pageId);
            Log.i("FilterInfo", "Page has Filter:" + currentPage.getFilter());
            // Only COLOR_ENHANCED counts as active; any other filter shows the plain icon.
            this.setFilterButtonState(currentPage.getFilter() == ImageFilterType.COLOR_ENHANCED);
        } else {
            Log.w("FilterInfo", "Trying to update filter state for invalid index:" + page);
        }
    }

    private void setFilterButtonState(boolean pressed) {
        ImageButton button = findViewById(R.id.filterButton);
        if (pressed) {
            button.setImageResource(R.drawable.ic_zauberstab_active);
        } else {
            button.setImageResource(R.drawable.ic_zauberstab);
        }
    }

    private void invertFilter() {
        String currentPageId = getCurrentPageId();
        Page currentPage = dataHandler.getPage(currentPageId);
        boolean isEnhanced = (currentPage.getFilter() == ImageFilterType.COLOR_ENHANCED);
        // An enhanced page gets applyFilter(false) and any other gets true; the caller refreshes
        // the icon afterwards.
        dataHandler.applyFilter(currentPageId, !isEnhanced);
        updateViewPager(currentPageId);
    }

    private void updateCurrentPageLabel(int current) {
        TextView pages = findViewById(R.id.pagesLabel);
        // Fills picXofY with the one-based position and the total, e.g. the second of five pages
        // gives 2 and 5.
        pages.setText(getString(R.string.picXofY, current, dataHandler.numberOfImages()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child screen leaves the pager unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_CROP_PAGE:
                        Bundle extras = data.getExtras();
                        String id = extras.getString(PAGE_TO_CROP);
                        updateViewPager(id);
                        break;

                    case REQUEST_CODE_ADD_PAGE:
                    case REQUEST_CODE_REPLACE_PAGE:
                        // synchronizePages returns a position to select; only values above 0 move
                        // the pager, so a result of 0 keeps the current page.
                        final int posAfterUpdate = pagesPagerAdapter.synchronizePages();
                        if (posAfterUpdate > 0) {
                            resultView.setCurrentItem(posAfterUpdate);
                            // Initial filter state after adding or replacing an image
                            this.updateFilterButtonState(posAfterUpdate);
                        }
                }
                // Runs after any OK result, crop included, so the icon and label match the current
                // page and the possibly changed page count.
                updateFilterButtonState(resultView.getCurrentItem());
                updateCurrentPageLabel(resultView.getCurrentItem() + 1);
        }
    }

    /**
     * Save, cancel and failed setup all end here, so the caller always gets the document id back
     * under this action.
     */
    private void closeActivity(int resultCode) {
        Intent i = new Intent();
        i.setAction("de.elrira.gallero.edit.result");
        i.putExtra("documentId", caseId);
        setResult(resultCode, i);
        finish();
    }

    /**
     * Saving only returns RESULT_OK; rotate, filter and delete already wrote their changes to the
     * DataHandler when they ran.
     */
    private void save() {
        closeActivity(RESULT_OK);

    }

    private void rotate() {
        final View progressBar = findViewById(R.id.editProgressBar);
        // The progress bar is shown before the task starts; onPostExecute hides it again.
        runOnUiThread(() -> progressBar.setVisibility(View.VISIBLE));
        new RotateTask(EditActivity.this).execute();
    }

    private String getCurrentPageId() {
        // Pager positions map directly to stored page ids; a position with no id makes List.get
        // throw.
        return dataHandler.getStoredPagesIds().get(resultView.getCurrentItem());
    }

    private void updateViewPager(String id) {
        // Page views are tagged with their page id; if the pager has no view for that id right
        // now, nothing is reloaded.
        SubsamplingScaleImageView imageView = resultView.findViewWithTag(id);
        if (imageView != null) {
            imageView.setImage(ImageSource.uri(dataHandler.getDocumentImageURI(id)));
        }
    }

    /**
     * A raw AsyncTask: doInBackground returns the rotated page id as an Object and onPostExecute
     * receives it.
     */
    private static class RotateTask extends AsyncTask {
        // Use a WeakReference to ensure the Activity can be garbage collected
        private WeakReference<EditActivity> editActivityWeakReference;

        public RotateTask(EditActivity activity) {
            editActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The page id is taken when the background work starts. onPostExecute reloads that
            // same id even if the user has swiped since. A collected activity leaves nothing to do.
            EditActivity activity = editActivityWeakReference.get();
            if (activity == null) {
                return null;
            }
            String pageId = activity.getCurrentPageId();
            // Rotation runs on the background thread so the UI does not block while the image is
            // rewritten.
            activity.dataHandler.rotateClockwise(pageId);
            return pageId;
        }

        @Override
        protected void onPostExecute(Object pageId) {
            super.onPostExecute(pageId);
            EditActivity activity = editActivityWeakReference.get();
            // A null id means the activity was gone during the background work, so the view is not
            // reloaded and the progress bar is not hidden.
            if (activity == null || pageId == null) {
                return;
            }
            activity.updateViewPager(pageId.toString());
            final View progressBar = activity.findViewById(R.id.editProgressBar);
            activity.runOnUiThread(() -> progressBar.setVisibility(View.INVISIBLE));
        }
    }
}
