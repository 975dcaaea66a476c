/*
 * Hosts the main screen: a toolbar, a slide-out navigation drawer and a container that holds one
 * fragment at a time. onCreate wires the drawer fragment to the drawer layout, toolbar and
 * container, then asks it to select item 0. Each drawer position replaces the container's
 * fragment, and each fragment is tagged with its string-resource title. The logout position
 * instead asks for confirmation. It then posts the stored user id with the token header. On the
 * server's success message it clears the stored login fields and starts LoginActivity in a fresh
 * task.
 */
package com.nordalio.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.dalsaren.quickbloxchat.ui.activities.DialogsActivity1;
import com.nordalio.app.activities_fragments.ExerciseFragment;
import com.nordalio.app.activities_fragments.FoodFragment;
import com.nordalio.app.activities_fragments.MyRecipesFragment;
import com.nordalio.app.activities_fragments.NavigationDrawerFragmentSlide;
import com.nordalio.app.activities_fragments.NutritionFragment;
import com.nordalio.app.activities_fragments.ProfileFragment;
import com.nordalio.app.activities_fragments.RecipeFragment;
import com.nordalio.app.app_interface.AlertWithTwoButtonInterface;
import com.nordalio.app.app_interface.NavigationDrawerCallbacks;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.qb.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationDrawerCallbacks
{
    private static String TAG = MainActivity.class.getSimpleName();
    /**
     * Static handle to the most recent instance, set in onCreate and cleared when that instance
     * is destroyed.
     */
    public static MainActivity mainActivity;
    private Toolbar mToolbar;
    private NavigationDrawerFragmentSlide mNavigationDrawerFragment;
    private TextView tv_custom;
    FrameLayout frameLayout;
    private ProgressDialog authDialog;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        frameLayout=(FrameLayout) findViewById(R.id.fragment_container);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_custom=(TextView) mToolbar.findViewById(R.id.tv_custom);
        // The drawer fragment comes from the layout, so it exists before setup. Setup must run
        // before selectItem(0) so the first selection happens on a drawer that already knows its
        // toolbar and container.
        mNavigationDrawerFragment = (NavigationDrawerFragmentSlide) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, ((DrawerLayout) findViewById(R.id.drawer)), mToolbar,frameLayout) ;mNavigationDrawerFragment.selectItem(0);
    }

    @Override
    protected void onDestroy()
    {
        // Only the current instance clears the handle, so a newer instance created before this one
        // is destroyed keeps its reference.
        if (mainActivity == this)
            mainActivity = null;
        super.onDestroy();
    }

    public void setHeaderText(String text)
    {
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // passing null to the view.
        tv_custom.setText("" + text);
    }

    @Override
    public void onNavigationDrawerItemSelected(int position)
    {
        Fragment f;
        String fragment_tag;
        // LOGOUT_BTN and PROFILE lie outside the 0 to 5 drawer list; any other value leaves the
        // current fragment unchanged.
        if (position == NavigationDrawerFragmentSlide.LOGOUT_BTN)
        {
            attemptToLogout();
        }else
        {
            switch (position)
            {
                case 0:

                    f = new ExerciseFragment();
                    fragment_tag = getString(R.string.nav_item_exercise);
                    // replace removes whatever fragment is in the container and adds the new one
                    // under the tag. commit schedules the transaction rather than running it at
                    // once.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
                case 1:

                    f = new FoodFragment();
                    fragment_tag = getString(R.string.nav_item_food);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
                case 2:

                    f = new RecipeFragment();
                    fragment_tag = getString(R.string.nav_item_recipe);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
                case 3:

                    f = new MyRecipesFragment();
                    fragment_tag = getString(R.string.nav_item_myrecipe);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
                case 4:

                    f = new NutritionFragment();
                    fragment_tag = getString(R.string.nav_item_nutrition);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
                case 5:

                    // DialogsActivity1 is used here as a Fragment; this is the only case that sets
                    // the toolbar text itself before the transaction.
                    f = new DialogsActivity1();
                    fragment_tag = getString(R.string.nav_item_chat);
                    setHeaderText(fragment_tag);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
               
                // PROFILE lies outside the 0 to 5 range but is still handled inside the switch,
                // unlike LOGOUT_BTN.
                case NavigationDrawerFragmentSlide.PROFILE:
                    f = new ProfileFragment();
                    fragment_tag = getString(R.string.nav_item_profile);
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f,fragment_tag).commit();
                    break;
            }
        }
    }



    private void attemptToLogout()
    {

        // Only the positive button leads to doLogout; the negative callback does nothing, so
        // declining leaves the session as it is.
        AlertMaker.showActionPopupTwoButtons(this, "Do you want to logout?", "Yes", "No", new AlertWithTwoButtonInterface()
        {
            @Override
            public void buttonPositive()
            {
                doLogout();
            }

            @Override
            public void buttonNegative()
            {
            }
        });

    }

    private void doLogout()
    {
        // The request body carries only the stored user id, which defaults to an empty string when
        // none is stored.
        JSONObject object=new JSONObject();

        try
        {
            object.put("userid",PrefConnect.readString(this,"userid",""));
        } catch (JSONException e)
        {
            // If the put fails, the request is still sent with an empty object.
            e.printStackTrace();
        }

        WebServiceManager serviceManager=new WebServiceManager(MainActivity.this, AppUrls.APP_LOGOUT, new WebServiceListener()
        {
            @Override
            public void getServerValues(String serverResult, int webServiceType)
            {
                Gson gson=new Gson();
                try
                {
                    // The server reply is parsed into BaseModel. A null result, or any exception
                    // during parsing or message checks, ends the callback with no visible
                    // feedback.
                    BaseModel userResult = gson.fromJson(serverResult, BaseModel.class);
                    if (userResult != null)
                    {
                        // Success is recognised only by this exact message text, compared ignoring
                        // case; any other message is shown to the user in a popup instead.
                        if(userResult.getMessage().equalsIgnoreCase("Logout successfully"))
                        {
                            // Clears the login flag and the four stored user fields, so a later
                            // start treats the user as logged out.
                            PrefConnect.writeBoolean(MainActivity.this, "isLogin", false);
                            PrefConnect.writeString(MainActivity.this, "userid", "");
                            PrefConnect.writeString(MainActivity.this,"username","");
                            PrefConnect.writeString(MainActivity.this,"gender","");
                            PrefConnect.writeString(MainActivity.this,"token","");
                            Intent intent=new Intent(MainActivity.this,LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // current task, so Back cannot return to this screen after logout.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else
                        {
                            AlertMaker.showPopup(MainActivity.this,userResult.getMessage(),"Ok");
                        }
                    }

                } catch (Exception e)
                {
                }
            }

            @Override
            public void getError(int error, int webServiceType)
            {

            }
        });

        // The token header must be set before hitPost sends the request.
        serviceManager.setPropertyHeader(AppUtils.getToken(this));

        serviceManager.hitPost(object);
    }

    public void updateName()
    {
        // Forwards to the drawer so the name it shows is refreshed.
        mNavigationDrawerFragment.updateName();
    }

}
