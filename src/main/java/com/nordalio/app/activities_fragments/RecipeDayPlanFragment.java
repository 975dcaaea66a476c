/*
 * Shows one day of a meal plan as a vertical list of recipe rows. The arguments give the `Days`
 * object, a day index and the base URLs for videos and images, and `getDaysData` uses the index to
 * pick that day's list. For each non-null meal, `showDaysMealData` inflates a row and a separator,
 * and `setSessionData` fills the row with its label, time, name, image, video link, an
 * ingredients/method toggle and an add-to-book button. The image loader and its options are set in
 * `onViewCreated`, and the inflater is set in `onActivityCreated`; both must exist before any row
 * is built, and the fragment lifecycle calls these two methods in that order. Pressing the book
 * button posts the meal to the server, and on a success message the button turns into its disabled
 * "added" state.
 */
package com.nordalio.app.activities_fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.BaseModel;
import com.nordalio.app.models.RecipeModel;
import com.nordalio.app.utils.AlertMaker;
import com.nordalio.app.utils.AppUrls;
import com.nordalio.app.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qb.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeDayPlanFragment extends Fragment {
    /**
     * The process-wide image loader and its display options, prepared in `onViewCreated` and used
     * for every row image in `setSessionData`.
     */
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * Base prefixes from the arguments, joined with each recipe's file name: `image_url` +
     * `getImage()` for pictures and `video_url` + `getVideo()` for the play link.
     */
    String video_url, image_url;
    private RecipeModel.RecipeData.Days days;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mRecipeView;
    private RadioGroup mRecipeRG;
    private RadioButton mBreakfastRB, mLunchRB, mSnacksRB, mDinnerRB;
    /**
     * The meals of the selected day; null when the position is outside 0..6 or the day getter
     * throws.
     */
    ArrayList<RecipeModel.RecipeData.RecipeDay> recipeDay;

    /**
     * Mandatory Constructor
     */
    public RecipeDayPlanFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_recipe_day_plan, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecipeRG = (RadioGroup) view.findViewById(R.id.recipe_rg);
        mBreakfastRB = (RadioButton) view.findViewById(R.id.breakfast_rb);
        mLunchRB = (RadioButton) view.findViewById(R.id.lunch_rb);
        mSnacksRB = (RadioButton) view.findViewById(R.id.snacks_rb);
        mDinnerRB = (RadioButton) view.findViewById(R.id.dinner_rb);
        mRecipeView = (LinearLayout) view.findViewById(R.id.recipe_view);
        imageLoader = ImageLoader.getInstance();
        // Initializes the shared loader with a default configuration before any `displayImage`
        // call made from `setSessionData`.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        // The same placeholder drawable covers loading, an empty URI and a failed load; RGB_565
        // uses 2 bytes per pixel instead of the 4 of ARGB_8888, at the cost of alpha.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_image)
                .showImageForEmptyUri(R.drawable.no_image)
                .showImageOnFail(R.drawable.no_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Taken here, not in `onViewCreated`; every row, separator, ingredient and placeholder
        // inflation below depends on it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle holding "days" (serializable),
        // "pos", "video_url" and "image_url".
        days = (RecipeModel.RecipeData.Days) bundle.getSerializable("days");
        int position = bundle.getInt("pos");
        video_url = bundle.getString("video_url");
        image_url = bundle.getString("image_url");
        Log.e("", "position " + position);
        // A non-null list, even an empty one, goes to the row builder; only a null list hides the
        // meal selector and shows the no-recipe layout.
        recipeDay = getDaysData(position);
        if (recipeDay != null)
            showDaysMealData(recipeDay);
        else {
            mRecipeRG.setVisibility(View.GONE);
            showViewForNoRecipe();
        }
    }

    /**
     * For each non-null entry it appends one row and then one separator, so 3 meals give 6
     * children in `mRecipeView`, with a separator after the last row too.
     */
    private void showDaysMealData(ArrayList<RecipeModel.RecipeData.RecipeDay> recipeDay) {
        for (int i = 0; i < recipeDay.size(); i++) {
            RecipeModel.RecipeData.RecipeDay sessionRecipe = recipeDay.get(i);
            if (sessionRecipe != null) {

                // Inflated without a parent, so the row's root `layout_` attributes are dropped
                // and `addView` gives it default LinearLayout params.
                final View sessionview = mLayoutInflater.inflate(R.layout.row_recipe_dayplan, null);
                mRecipeView.addView(sessionview);
                View view = mLayoutInflater.inflate(R.layout.food_item_separator, null);
                mRecipeView.addView(view);
                setSessionData(sessionRecipe, sessionview);
            }
        }
    }

    /**
     * Fills one inflated row and wires its listeners. `getUserRecipe()` and `getRecipe()` must be
     * non-null, and so must the recipe's image, book status and ingredients array, since each is
     * dereferenced directly.
     */
    private void setSessionData(RecipeModel.RecipeData.RecipeDay sessionRecipe, final View sessionview) {
        TextView sessionTime = (TextView) sessionview.findViewById(R.id.recipe_session_name);
        TextView option = (TextView) sessionview.findViewById(R.id.recipe_option);
        TextView playvideo = (TextView) sessionview.findViewById(R.id.recipe_playvideo);
        TextView recipename = (TextView) sessionview.findViewById(R.id.recipe_name);
        TextView addToBook = (TextView) sessionview.findViewById(R.id.add_to_recipe_text);
        ImageView imageview = (ImageView) sessionview.findViewById(R.id.recipe_image);
        RadioGroup radioGroup = (RadioGroup) sessionview.findViewById(R.id.methods_rg);
        final RadioButton ingadient_btn = (RadioButton) sessionview.findViewById(R.id.list_ingradients_btn);
        RadioButton method_btn = (RadioButton) sessionview.findViewById(R.id.method_btn);
        final LinearLayout ingradients_ll = (LinearLayout) sessionview.findViewById(R.id.ingradients_list_ll);
        final TextView method = (TextView) sessionview.findViewById(R.id.method);
        option.setText(sessionRecipe.getUserRecipe().getLabel());
        sessionTime.setText(sessionRecipe.getUserRecipe().getMeal_time());


        // The play link is wired only for a non-null, non-empty video name; INVISIBLE hides it but
        // keeps its layout space.
        if (sessionRecipe.getRecipe().getVideo() != null && !sessionRecipe.getRecipe().getVideo().equalsIgnoreCase("")) {
            playvideo.setVisibility(View.VISIBLE);
            setVideo(playvideo, sessionRecipe.getRecipe().getVideo());
        } else {
            playvideo.setVisibility(View.INVISIBLE);
        }

        recipename.setText(sessionRecipe.getUserRecipe().getMeal_name());
        // With an empty image name no load is started, and the ImageView keeps whatever the row
        // layout gives it.
        if (!sessionRecipe.getRecipe().getImage().equalsIgnoreCase(""))
            imageLoader.displayImage(image_url + sessionRecipe.getRecipe().getImage(), imageview, options);
        // Sets the first visibility from the button the layout checks. If none is checked, the id
        // is -1, `findViewById` returns null, and neither branch runs.
        RadioButton radioButton = (RadioButton) sessionview.findViewById(radioGroup.getCheckedRadioButtonId());
        if (radioButton == ingadient_btn) {
            ingradients_ll.setVisibility(View.VISIBLE);
            method.setVisibility(View.GONE);
        } else if (radioButton == method_btn) {
            ingradients_ll.setVisibility(View.GONE);
            method.setVisibility(View.VISIBLE);
        }

        // Unlike the first check, any selection other than the ingredients button shows the method
        // text.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) sessionview.findViewById(checkedId);
                if (radioButton == ingadient_btn) {
                    ingradients_ll.setVisibility(View.VISIBLE);
                    method.setVisibility(View.GONE);
                } else {
                    ingradients_ll.setVisibility(View.GONE);
                    method.setVisibility(View.VISIBLE);
                }
            }
        });
        // A book status of "active", in any letter case, means the meal is already in the book, so
        // the button is shown as done and disabled.
        if(sessionRecipe.getRecipe().getBook_status().equalsIgnoreCase("active")){
            addToBook.setText("Added To Book");
            addToBook.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.session_check,0);
            addToBook.setEnabled(false);
        }else {
            addToBook.setText("Add To Book");
            addToBook.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.session_uncheck,0);
            addToBook.setEnabled(true);
        }
        // The tag carries the `RecipeDay` so `addToRecipe` can read it back from the clicked view.
        addToBook.setTag(sessionRecipe);
        addToBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToRecipe(v);
            }
        });


        // Appends to the container without clearing it, so each call adds all its ingredients
        // again.
        setIngradientsList(ingradients_ll, sessionRecipe.getRecipe().getIngredients());
        // The method text is HTML; null gives an empty text.
        String recipe = sessionRecipe.getRecipe().getRecipe();
        if (recipe != null) {
            method.setText(Html.fromHtml(recipe));
        } else {
            method.setText("");
        }
    }

    /**
     * Adds one row per ingredient string, with an even index on grey and an odd index on white.
     * Three items give grey, white, grey.
     */
    public void setIngradientsList(LinearLayout ingradients_ll, String[] ingradientsList) {
        for (int i = 0; i < ingradientsList.length; i++) {
            View view = mLayoutInflater.inflate(R.layout.item_ingradients, null);
            TextView ingradientTextView = (TextView) view.findViewById(R.id.ingradient_textview);
            ingradients_ll.addView(view);
            ingradientTextView.setText(Html.fromHtml(ingradientsList[i]));
            if (i % 2 == 0)
                ingradientTextView.setBackgroundColor(getResources().getColor(R.color.color_grey));
            else
                ingradientTextView.setBackgroundColor(getResources().getColor(R.color.color_white));
        }
    }

    private void setVideo(TextView playvideo, String video) {
        // The full URL is stored in the tag, and the click handler reads it back to play the
        // video.
        playvideo.setTag(video_url+video);
        playvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playVideo(getActivity(), (String) v.getTag());
            }
        });

    }


    /**
     * Builds the request from the `RecipeDay` stored in the clicked view's tag. It sends the
     * stored user id (empty string when none is saved), day and week from the user recipe, and
     * meal time and id from the recipe itself.
     */
    private void addToRecipe(final View v) {
        final RecipeModel.RecipeData.RecipeDay sessionRecipe= (RecipeModel.RecipeData.RecipeDay) v.getTag();
        JSONObject object=new JSONObject();
        try {
            object.put("userid",PrefConnect.readString(getActivity(),"userid",""));
            object.put("day",sessionRecipe.getUserRecipe().getDay());
            object.put("week",sessionRecipe.getUserRecipe().getWeek());
            object.put("meal_time",sessionRecipe.getRecipe().getMeal_time());
            object.put("recipe_id",sessionRecipe.getRecipe().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is parsed as `BaseModel`. The button flips only when `response` matches
        // `RESPONSE_STATUS` and the message is the success constant or "Added to My Recipe Book";
        // any other message is shown in a popup.
        WebServiceManager manager=new WebServiceManager(getActivity(),AppUrls.APP_ADD_TO_RECIPE_BOOK,new WebServiceListener() {
            @Override
            public void getServerValues(String response, int id) {
                Gson gson=new Gson();
                try {
                BaseModel userResult = gson.fromJson(response, BaseModel.class);
                if (userResult != null) {
                    if (userResult.getResponse().equalsIgnoreCase(AppUrls.RESPONSE_STATUS)){
                        String message = userResult.getMessage();
                        if (message.equalsIgnoreCase(AppUrls.RESPONSE_MESSAGE_SUCCESS)||message.equalsIgnoreCase("Added to My Recipe Book")){
                            addToRecipeView(v);
                        }else {
                            AlertMaker.showPopup(getActivity(), message, getString(R.string.ok));
                        }
                    }
                }
                }catch (Exception ex){

                }
            }

            @Override
            public void getError(int error, int id) {

            }
        });
        // The token header is set before `hitPost` sends the body.
        manager.setPropertyHeader(AppUtils.getToken(getActivity()));
        manager.hitPost(object);
    }

    /**
     * Repeats the "active" branch of `setSessionData` on the clicked TextView, so the button looks
     * as if the data had been loaded that way.
     */
    private void addToRecipeView(View v) {
        TextView addToBook= (TextView) v;
        addToBook.setText("Added To Book");
        addToBook.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.session_check,0);
        addToBook.setEnabled(false);
    }


    private void showViewForNoRecipe() {
        final View view = mLayoutInflater.inflate(R.layout.layout_no_recipe, null);
        // Clears any rows first so the placeholder is the only child.
        mRecipeView.removeAllViews();
        mRecipeView.addView(view);
    }

    /**
     * Maps a 0-based page position to the 1-based day getter: position 2 calls `getRecipeDay3()`.
     * Positions outside 0..6, or a getter that throws, leave the result null.
     */
    private ArrayList<RecipeModel.RecipeData.RecipeDay> getDaysData(int position) {
        ArrayList<RecipeModel.RecipeData.RecipeDay> recipeDay=null;
        switch (position) {
            case 0:
                try {
                    recipeDay = days.getRecipeDay1();
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    recipeDay = days.getRecipeDay2();
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    recipeDay = days.getRecipeDay3();
                } catch (Exception e) {

                }
                break;
            case 3:
                try {
                    recipeDay = days.getRecipeDay4();
                } catch (Exception e) {

                }
                break;
            case 4:
                try {
                    recipeDay = days.getRecipeDay5();
                } catch (Exception e) {

                }
                break;
            case 5:
                try {
                    recipeDay = days.getRecipeDay6();
                } catch (Exception e) {

                }
                break;
            case 6:
                try {
                    recipeDay = days.getRecipeDay7();
                } catch (Exception e) {

                }
                break;
        }
        return recipeDay;
    }
}
