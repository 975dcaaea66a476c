/*
 * Builds and runs the side navigation drawer: a vertical list of six menu rows plus a user-name
 * header and a logout row. All of them funnel into selectItem, which forwards the chosen position
 * to the host activity through NavigationDrawerCallbacks. onAttach requires the host to implement
 * that interface, and the host must call setup with its DrawerLayout, Toolbar and content frame.
 * setup installs an ActionBarDrawerToggle that slides the content and toolbar sideways as the
 * drawer opens. The selected position is saved in the instance Bundle, and whether the drawer has
 * ever been opened is kept in default SharedPreferences.
 */
package com.nordalio.app.activities_fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.adaptor.NavigationDrawerAdapter;
import com.nordalio.app.app_interface.NavigationDrawerCallbacks;
import com.nordalio.app.models.NavigationItem;

import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragmentSlide extends Fragment implements
        NavigationDrawerCallbacks {

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentSelectedPosition and onCreate
     * reads it back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Default SharedPreferences key that is set to true the first time the drawer opens.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * The host activity, set in onAttach and cleared in onDetach. selectItem does nothing while
     * this is null.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView mLogoutTextView, mUserNameTextView, mWeekTextView;
    private LinearLayout logoutLinearLayout;

    public DrawerLayout mDrawerLayout;
    private RecyclerView rvSlidermenu;
    public NavigationDrawerAdapter adapter;
    private View mFragmentContainerView;
    /**
     * Holds whatever selectItem last received: a list index from 0 to 5, or one of the PROFILE or
     * LOGOUT_BTN codes.
     */
    private int mCurrentSelectedPosition = 0;
    private ArrayList<NavigationItem> navDrawerItems;
    private NavigationItem navDrawerItemObj;
    private boolean mUserLearnedDrawer;
    private boolean mFromSavedInstanceState;
    private LinearLayoutManager mLayoutManager;
    /**
     * Codes that the name and logout views pass to selectItem. They lie outside the list indices 0
     * to 5, so the callback receiver can tell them apart from menu rows.
     */
    public final static int PROFILE = 100;
    public final static int LOGOUT_BTN = 101;


    @Override
    public void onResume() {
        super.onResume();
    }

    public NavigationDrawerFragmentSlide() {
        // Empty constructor required for fragment subclasses
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return mDrawerToggle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any drawer callback can run, so onDrawerOpened writes the preference
        // only on the first open ever.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(
                getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            // Restores the position stored by onSaveInstanceState.
            mCurrentSelectedPosition = savedInstanceState
                    .getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment receive onOptionsItemSelected, which hands home-button taps to the
        // toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_navigation_drawer,
                container, false);
        logoutLinearLayout = (LinearLayout) view.findViewById(R.id.logout_ll);
        mLogoutTextView = (TextView) view.findViewById(R.id.logout);
        mUserNameTextView = (TextView) view.findViewById(R.id.username_textview);

        mWeekTextView = (TextView) view.findViewById(R.id.heading_txt);
        // The week is read from stored preferences and defaults to 1 when none is stored, which
        // gives "Welcome to week 1".
        mWeekTextView.setText("Welcome to week "+PrefConnect.readString(getActivity(),"week","1"));
        mUserNameTextView.setText(PrefConnect.readString(getActivity(), "username", ""));

        mUserNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name view works as a profile entry: it goes through selectItem like a list
                // row, but with the PROFILE code.
                selectItem(PROFILE);
            }
        });
        mLogoutTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logout takes the same path; selectItem leaves the drawer open for this code.
                selectItem(LOGOUT_BTN);

            }
        });

        // From Lollipop on, the logout row gets bottom padding equal to the navigation bar height
        // plus 20 pixels. For example, a 96 px bar gives 116 px. On older versions no padding is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int navBarHeight = getNavigationBarHeight();
            logoutLinearLayout.setPadding(0, 0, 0, navBarHeight+20);
        }

        rvSlidermenu = (RecyclerView) view.findViewById(R.id.drawerList);
        setUpNavigationDrawerArray();
        rvSlidermenu.setHasFixedSize(true);
        rvSlidermenu.setItemAnimator(new DefaultItemAnimator());

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayout.VERTICAL);
        rvSlidermenu.setLayoutManager(mLayoutManager);

        // setUpNavigationDrawerArray builds a new list on each call and also stores it in
        // navDrawerItems, so the field and this adapter share the list from this call.
        adapter = new NavigationDrawerAdapter(setUpNavigationDrawerArray());
        // Registering this fragment as the adapter's callback sends row taps to
        // onNavigationDrawerItemSelected and from there to selectItem.
        adapter.setNavigationDrawerCallbacks(this);

        rvSlidermenu.setAdapter(adapter);

        return view;
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        selectItem(position);

    }

    /**
     * The order of the adds sets the positions the host receives, from 0 for exercise to 5 for
     * chat. Every row uses the launcher icon.
     */
    private List<NavigationItem> setUpNavigationDrawerArray() {

        //Exercise plan,Food plan,Recipe Book,My recipe book,Nutrition calculator,Chat


        navDrawerItems = new ArrayList<>();
        navDrawerItems.add(new NavigationItem(getString(R.string.nav_item_exercise), getResources().getDrawable(R.drawable.ic_launcher)));

        navDrawerItems.add(new NavigationItem(getString(R.string.nav_item_food), getResources().getDrawable(R.drawable.ic_launcher)));

        navDrawerItems.add(new NavigationItem(getString(R.string.nav_item_recipe), getResources().getDrawable(R.drawable.ic_launcher)));

        navDrawerItems.add(new NavigationItem(getString(R.string.nav_item_myrecipe), getResources().getDrawable(R.drawable.ic_launcher)));

        navDrawerItems.add(new NavigationItem(getString(R.string.nav_item_nutrition), getResources().getDrawable(R.drawable.ic_launcher)));


        navDrawerItems.add(new NavigationItem(getString(R.string.nav_item_chat), getResources().getDrawable(R.drawable.ic_launcher)));



        return navDrawerItems;
    }


    /**
     * The host must call this after the fragment's view exists. selectItem, onConfigurationChanged
     * and onOptionsItemSelected all use mDrawerLayout and mDrawerToggle, which are set here.
     * fragmentId is looked up in the activity's view tree, not in this fragment's view.
     */
    public void setup(int fragmentId, DrawerLayout
            drawerLayout, final Toolbar toolbar, final FrameLayout frame_container) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // no scrim over the main content, which slides along with the drawer
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);

        // Both description strings are app_name. With the Toolbar form of the constructor, the
        // toggle also makes the toolbar's navigation icon open and close the drawer.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(),
                mDrawerLayout,
                toolbar, R.string.app_name,
                R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // Drawer callbacks can arrive after the fragment is detached, when getActivity()
                // would return null. This check skips the menu refresh in that case.
                if (!isAdded())
                    return;

                getActivity()
                        .supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if (!isAdded())
                    return;

                // On the first open only, this sets the flag and persists it; apply writes to disk
                // asynchronously.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit()
                            .putBoolean(PREF_USER_LEARNED_DRAWER, true)
                            .apply();
                }

                getActivity().supportInvalidateOptionsMenu();

            }

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // slideOffset runs from 0 when closed to 1 when open, so the content moves by that
                // share of the list width. For example, a 600 px list at offset 0.5 moves content
                // and toolbar 300 px, keeping them next to the drawer edge.
                float moveFactor = (rvSlidermenu.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    frame_container.setTranslationX(moveFactor);
                    toolbar.setTranslationX(moveFactor);

                } else {

                    // Before Honeycomb there is no setTranslationX. Instead, a zero-length
                    // animation from the last offset to the new one, kept by setFillAfter, moves
                    // the views. lastTranslate then becomes the start point for the next slide
                    // event.
                    TranslateAnimation anim = new TranslateAnimation(
                            lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frame_container.startAnimation(anim);
                    toolbar.startAnimation(anim);

                    lastTranslate = moveFactor;
                }
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Registering the toggle as the listener is what makes its close, open and slide overrides
        // above run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    /**
     * Read and updated only by the pre-Honeycomb branch of onDrawerSlide.
     */
    private float lastTranslate = 0.0f;

    final GestureDetector mGestureDetector = new GestureDetector(getActivity(),
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

    /**
     * Stores the position first. Then, only while a host is attached, it closes the drawer and
     * notifies the host for any position except LOGOUT_BTN; for logout it notifies the host with
     * the drawer still open. The adapter is then told the position so it can update its selection,
     * including for the PROFILE and LOGOUT_BTN codes.
     */
    public void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mCallbacks != null) {

            if (mCurrentSelectedPosition == LOGOUT_BTN) {
                mCallbacks.onNavigationDrawerItemSelected(position);
            }
            else
            {
            	mDrawerLayout.closeDrawers();
            	mCallbacks.onNavigationDrawerItemSelected(position);
            }

            ((NavigationDrawerAdapter) rvSlidermenu.getAdapter()).selectPosition(position);

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement NavigationDrawerCallbacks fails here at attach time
            // with this message, not later at the first selection.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem stops calling into an activity the fragment has left.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button taps by opening or closing the drawer; any other item
        // falls through to the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the navigation bar height in pixels
     */
    private int getNavigationBarHeight() {
        Resources resources = getResources();
        // Looks up the framework dimension by name in the android package. getIdentifier returns 0
        // when there is no such resource, which leads to a height of 0.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        // Check if the device has a navbar
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;

    }

    /**
     * Lets the host refresh the header after the stored username changes. It reads the same
     * preference key as onCreateView and needs the view to exist already.
     */
    public void updateName() {
        mUserNameTextView.setText(PrefConnect.readString(getActivity(), "username", ""));
    }

}
