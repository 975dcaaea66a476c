/*
 * Shows nutrition facts for one food. onCreate reads the food id from the "nValue" extra, builds
 * the request address with FatSecret.getDetailUrl and sends a GET through WebServiceManager. The
 * listener parses the reply into NutritionDetailModel with Gson and hands it to setUpData.
 * setUpData fills one label per nutrient from the first serving only and then reveals the
 * container. Blank or missing values are shown as 0, followed by the unit g, mg or %.
 */
package com.nordalio.app.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nordalio.app.R;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.NutritionDetailModel;
import com.nordalio.app.utils.FatSecret;
import com.qb.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NutrientValueActivity extends AppCompatActivity
{

    private Toolbar mToolbar;
    TextView mCalories, mTotalfat, mSaturatedfat, mPolyunsaturatedfat, mMonounsaturatedfat, mCholesterol, mSodium,
            mPotassium, mTotalCarbohydrate, mFiber, mSugar, mProtein, mVitaminA, mVitaminC, mCalcium, mIron, mServingSize;
    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_detail);
        // Views are looked up before the request is sent, so every label exists by the time the
        // reply reaches setUpData.
        findViews();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Detail");
        // The toolbar's navigation icon closes the screen instead of going through
        // onOptionsItemSelected.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NutrientValueActivity.this.finish();
            }
        });

        // A missing food id is still passed to FatSecret.getDetailUrl unchanged.
        String foodId = getIntent().getStringExtra("nValue");

        String url = FatSecret.getDetailUrl(foodId);

        WebServiceManager serviceManager = new WebServiceManager(this, url, new WebServiceListener() {
            @Override
            public void getServerValues(String serverResult, int webServiceType) {

                Gson gson = new Gson();
                try {
                    // For a non-generic class, this TypeToken yields the same type as
                    // NutritionDetailModel.class.
                    Type type = new TypeToken<NutritionDetailModel>() {}.getType();
                    NutritionDetailModel userResult = gson.fromJson(serverResult, type);
                    if (userResult != null) {
                        setUpData(userResult);
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; the detail container keeps its initial
                    // visibility.
                    e.printStackTrace();
                }
            }

            @Override
            public void getError(int error, int webServiceType) {

            }
        });

        serviceManager.hitGet();
    }

    private void findViews()
    {
        linearLayout=(LinearLayout) findViewById(R.id.container);
        mServingSize = (TextView) findViewById(R.id.txt_serving_size);
        mCalories = (TextView) findViewById(R.id.txt_caleroies);
        mTotalfat = (TextView) findViewById(R.id.txt_totalfat);
        mSaturatedfat = (TextView) findViewById(R.id.txt_saturatedfat);
        mPolyunsaturatedfat = (TextView) findViewById(R.id.txt_polysaturatedfat);
        mMonounsaturatedfat = (TextView) findViewById(R.id.txt_monosaturatedfat);
        mCholesterol = (TextView) findViewById(R.id.txt_colestoral);
        mSodium = (TextView) findViewById(R.id.txt_sodium);
        mPotassium = (TextView) findViewById(R.id.txt_potassium);
        mTotalCarbohydrate = (TextView) findViewById(R.id.txt_totalcarbohydrate);
        mFiber = (TextView) findViewById(R.id.txt_fiber);
        mSugar = (TextView) findViewById(R.id.txt_sugar);
        mVitaminA = (TextView) findViewById(R.id.txt_vitaminA);
        mVitaminC = (TextView) findViewById(R.id.txt_vitaminC);
        mCalcium = (TextView) findViewById(R.id.txt_calcium);
        mIron = (TextView) findViewById(R.id.txt_iron);
        mProtein = (TextView) findViewById(R.id.txt_protein);
    }

    private void setUpData(NutritionDetailModel userResult)
    {
        // Any null along food, servings or the list, or an empty list hitting get(0), throws
        // inside this try. In each of those cases no label is filled and the container is not
        // revealed.
        try
        {
            ArrayList<NutritionDetailModel.Food.Servings.Detail> detailArrayList=userResult.food.servings.servingList;
            if(detailArrayList!=null)
            {

                linearLayout.setVisibility(View.VISIBLE);
                // Only the first serving is displayed, even when the reply lists several.
                NutritionDetailModel.Food.Servings.Detail detail=detailArrayList.get(0);
                // A null description is concatenated as the text "null".
                mServingSize.setText("Serving Size  " + detail.serving_description);
                mCalories.setText(setTestedText(detail.calories));
                // Each value gets its unit appended after the blank check, for example "12.5"
                // becomes "12.5g" and null becomes "0g".
                mTotalfat.setText(setTestedText(detail.fat) + "g");
                mSaturatedfat.setText(setTestedText(detail.saturated_fat) + "g");
                mPolyunsaturatedfat.setText(setTestedText(detail.polyunsaturated_fat) + "g");
                mMonounsaturatedfat.setText(setTestedText(detail.monounsaturated_fat) + "g");
                mCholesterol.setText(setTestedText(detail.cholesterol) + "mg");
                mSodium.setText(setTestedText(detail.sodium) + "mg");
                mPotassium.setText(setTestedText(detail.potassium) + "mg");
                mTotalCarbohydrate.setText(setTestedText(detail.carbohydrate) + "g");
                mFiber.setText(setTestedText(detail.fiber) + "g");
                mSugar.setText(setTestedText(detail.sugar) + "g");
                mProtein.setText(setTestedText(detail.protein) + "g");
                mVitaminA.setText(setTestedText(detail.vitamin_a) + "%");
                mVitaminC.setText(setTestedText(detail.vitamin_c) + "%");
                mCalcium.setText(setTestedText(detail.calcium) + "%");
                mIron.setText(setTestedText(detail.iron) + "%");
            }
        }catch (Exception e){}


    }

    /**
     * Maps null and the empty string to "0" and returns anything else unchanged. A string of
     * spaces, for example, passes through as it is.
     */
    private String setTestedText(String val){
        if(val!=null){
            if(val.equalsIgnoreCase(""))
            {
                val="0";
            }
        }else{
            val="0";
        }
        return val;
    }
}
