package de.elrira.gallero.edit;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import de.elrira.gallero.DataHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link androidx.viewpager.widget.PagerAdapter} that
 * provides the fragments corresponding to one of the pages of the document
 */
public class FragmentsPagerAdapter extends PagerAdapter {
    private FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem = null;
    /**
     * Argument key holding the page id. The same id is used as the fragment manager tag, which
     * lets instantiateItem and removePage look fragments up with findFragmentByTag(pageId).
     */
    static final String FRAGMENT_ID_TAG_NAME = "FRAGMENT_ID_TAG";
    private DataHandler dataHandler;
    /**
     * Page fragments in display order. fragmentsPosition only holds position overrides for the
     * update started by the last add, remove or sync.
     */
    private List<Fragment> pages = new ArrayList<>();
    private Map<Fragment, Integer> fragmentsPosition = new HashMap<>();


    /**
     * Implementation of the {@link FragmentsPagerAdapter#FragmentsPagerAdapter(FragmentManager)}
     * that provides the data corresponding to a previously acquired document
     *
     * @param fragmentManager  used when creating and trying to reuse the corresponding
     *                         fragments for each page
     * @param dataHandler helper class that manages operations related to the current document
     */
    public FragmentsPagerAdapter(FragmentManager fragmentManager, DataHandler dataHandler) {
        this(fragmentManager);
        this.dataHandler = dataHandler;
        //Create a page fragment for each page
        for (String pageId: dataHandler.getStoredPagesIds()) {
            pages.add(PageFragment.newInstance(pageId, dataHandler));
        }
    }

    /**
     * Creates a new initialized instance of the {@link FragmentsPagerAdapter}
     *
     * @param fragmentManager used when creating and trying to reuse the corresponding
     *                        fragments for each page
     */
    public FragmentsPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * When the given page is to be displayed, it is expected that the adapter is asked to instantiate it
     *
     * @param container The containing ViewGroup into which the page will be placed.
     * @param position The page position to be instantiated.
     *
     * @return An instance of the page
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Opened lazily and shared by instantiateItem and destroyItem calls until finishUpdate
        // commits it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = pages.get(position);
        // Every fragment in pages must carry the id argument, as PageFragment.newInstance sets it.
        // Without it getArguments() returns null and this throws.
        String fragmentTag = fragment.getArguments().getString(FRAGMENT_ID_TAG_NAME);
        //If a fragment corresponding to an existing page exists, we must reuse it
        Fragment currentFragmentState =  fragmentManager.findFragmentByTag(fragmentTag);
        if(currentFragmentState != null) {
            //Check if the fragment is available inside the container
            if(currentFragmentState.getId() == container.getId()){
                //if it is available, just re-attach it to the transaction
                currentTransaction.attach(currentFragmentState);
            } else {
                //If it is not available, first remove it from the fragment manager
                fragmentManager.beginTransaction().remove(currentFragmentState).commit();
                fragmentManager.executePendingTransactions();

                //And then add it again to the transaction
                currentTransaction.add(container.getId(), currentFragmentState, fragmentTag);
            }
            // The manager's instance is returned, while pages keeps its own entry with the same id:
            // removePage finds the shown fragment by its tag, synchronizePages reads the ids in the list.
            fragment = currentFragmentState;
        } else {
            //No corresponding fragment is registered yet, so the page's fragment is added
            currentTransaction.add(container.getId(), fragment, fragmentTag);
        }
        // Non-primary pages start hidden. setPrimaryItem shows the current one.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    /**
     * Return the number of pages available
     * @return Number of available pages
     */
    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * When a page is no longer needed, it is expected that the adapter is asked to destroy it.
     *
     * @param container The containing ViewGroup from which the page will be removed.
     * @param position The page position to be removed.
     * @param item The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        // Detach keeps the fragment registered under its tag, so instantiateItem can find and
        // re-attach it.
        currentTransaction.detach((Fragment)item);
    }

    /**
     * Called to inform the adapter of which item is currently considered to
     * be the "primary", that is the one show to the user as the current page.
     *
     * @param container The containing ViewGroup that contains the fragment adapter page
     * @param position The page position that is now the primary.
     * @param item The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object item) {
        Fragment fragment = (Fragment) item;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    /**
     * Called when the a change in the shown pages has been completed.
     * Must make sure the transaction started during {@link #instantiateItem(View, int)}
     * is committed and any events are executed by the fragment manager
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Allows the commit after state is saved. executePendingTransactions then applies it
            // now rather than on a later main-loop pass.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Return true if the object returned from {@link #instantiateItem(View, int)} is
     * associated with the view object previously returned.
     *
     * @param view      Corresponds to a page and is provided to be instantiated
     * @param object    corresponds to a fragment that was returned when the page corresponding
     *                  to the view was instantiated
     * @return true if the view corresponds to the fragment, false otherwise
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    /**
     * Called when the host container is updating after a data set change,
     * so the adapter can report the new position of each page's fragment
     *
     * @param object The same object that was returned by
     * {@link #instantiateItem(View, int)}.
     *
     * @return the recalculated position of the object, or {@link PagerAdapter#POSITION_NONE}
     * if no position was recalculated for it or the object is no longer valid.
     */
    @Override
    public int getItemPosition(Object object) {
        Integer position = fragmentsPosition.get(object);
        // Fragments with no entry report POSITION_NONE. After any data change, every page not
        // given a new position is destroyed and instantiated again.
        return position == null ? PagerAdapter.POSITION_NONE : position;
    }

    /**
     * Add a new page to the document
     *
     * @param fragment A non null fragment instance that corresponds to the page to be added
     */
    public void addPage(Fragment fragment) {
        //We must clear the fragments positions map before a new calculation
        fragmentsPosition.clear();
        // The fragment needs the id argument read in instantiateItem. With the map empty, every
        // shown page reports POSITION_NONE and is rebuilt.
        pages.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Remove a page from the document
     *
     * @param index Identifies the page to be deleted
     */
    public void removePage(int index) {
        //We must clear the fragments positions map before a new calculation
        fragmentsPosition.clear();
        // Positions are computed from the old indices before the list changes. Example: removing
        // index 1 of 4 maps the fragments at 2 and 3 to 1 and 2. Pages before index get no entry
        // and are rebuilt.
        String fragmentTag = pages.get(index).getArguments().getString(FRAGMENT_ID_TAG_NAME);
        Fragment removedFragment = fragmentManager.findFragmentByTag(fragmentTag);
        if(removedFragment != null) fragmentsPosition.put(removedFragment, PagerAdapter.POSITION_NONE);
        for (int i = index + 1; i < pages.size(); i++) {
            fragmentTag = pages.get(i).getArguments().getString(FRAGMENT_ID_TAG_NAME);
            Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if(currentFragment != null) fragmentsPosition.put(currentFragment, i - 1);
        }
        // Only after the loop, which relies on the indices before removal.
        pages.remove(index);
        notifyDataSetChanged();
    }

    /**
     * When performed a change to the document's data externally we must synchronize the
     * local model with the changes performed.
     *
     * @return The position of the last added page, or -1 if no page was added
     */
    public int synchronizePages() {
        //We must clear the fragments positions map before a new calculation
        fragmentsPosition.clear();
        List<String> currentPages = dataHandler.getStoredPagesIds();
        List<Fragment> removedPages = new ArrayList<>();
        // Pages whose id is no longer stored get POSITION_NONE.
        for (Fragment page : pages) {
            String pageId = page.getArguments().getString(FRAGMENT_ID_TAG_NAME);
            if(!currentPages.contains(pageId)) {
                fragmentsPosition.put(page, PagerAdapter.POSITION_NONE);
                removedPages.add(page);
            }
        }
        // Removed in a second loop, since removing inside the for-each over pages would throw
        // ConcurrentModificationException.
        for (Fragment page : removedPages) {
            pages.remove(page);
        }
        int addedPageIndex = -1;
        for (String pageId : currentPages) {
            // Any stored id that no fragment in pages carries gets a new fragment inserted at
            // its index in the stored list. Example: stored [a, b, c] with c new inserts at 2 and
            // returns 2. If several ids are new, the last one's index is returned.
            boolean known = false;
            for (Fragment page : pages) {
                known |= pageId.equals(page.getArguments().getString(FRAGMENT_ID_TAG_NAME));
            }
            if (!known) {
                addedPageIndex = currentPages.indexOf(pageId);
                pages.add(addedPageIndex, PageFragment.newInstance(pageId, dataHandler));
            }
        }
        notifyDataSetChanged();
        return addedPageIndex;
    }
}
