package de.elrira.gallero.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.elrira.gallero.DataHandler;

/**
 * Fragment used by the
 * {@link FragmentsPagerAdapter} to provide views for each of the pages that
 * corresponds to a document's page
 */
public class PageFragment extends Fragment {
    /**
     * Only pageId is also kept in the arguments. dataHandler is set on instances built by
     * newInstance; a fragment that the fragment manager restores takes both in onCreateView.
     */
    private String pageId;
    private DataHandler dataHandler;

    /**
     * Creates a new initialized instance of the {@link PageFragment} view
     *
     * @param pageId            identifier of the document page for which the fragment must provide a view
     * @param dataHandler helper class that manages operations related to the current document
     *                          being acquired
     * @return a new fragment associated with the given page id
     */
    public static PageFragment newInstance(String pageId, DataHandler dataHandler) {
        PageFragment fragment = new PageFragment();
        fragment.dataHandler = dataHandler;
        fragment.pageId = pageId;
        Bundle args = new Bundle();
        // This argument is read by FragmentsPagerAdapter as the fragment's tag, so it must equal
        // the page id.
        args.putString(FragmentsPagerAdapter.FRAGMENT_ID_TAG_NAME, pageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the view that will be shown in the corresponding page of the pager
     * by setting the page's image from the document image URI.
     *
     * @param inflater  object that is used to inflate the views of the fragment if needed
     * @param container ViewGroup used to instantiate the fragment
     * @param savedInstanceState ignored
     *
     * @return an {@link SubsamplingScaleImageView} with the corresponding image.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (dataHandler == null) {
            // Restored after the activity was recreated: the page id is in the arguments, and the
            // handler is registered under the activity's documentId.
            pageId = getArguments().getString(FragmentsPagerAdapter.FRAGMENT_ID_TAG_NAME);
            try {
                dataHandler = DataHandler.getInstance(requireActivity().getIntent().getStringExtra("documentId"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Uses the container's context, so a non-null container is required. The pager provides
        // one by adding the fragment with a container id.
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(container.getContext());
        imageView.setMinimumTileDpi(80);
        imageView.setImage(ImageSource.uri(dataHandler.getDocumentImageURI(pageId)));
        //To identify that what is showing the fragment corresponding to the page is really the page
        //we set the pageId as the tag.
        imageView.setTag(pageId);
        return imageView;
    }

    /**
     * @return the page id associated with the fragment
     */
    @Override
    public String toString() {
        // Returns the bare page id with no class prefix. It is null if newInstance was not used
        // and no view was created yet.
        return pageId;
    }
}
