/*
 * Fragment that shows only a "Day N" label for one serialized WeekFoodPlan, taking the day number
 * from its first meal.
 */
package com.nordalio.app.activities_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalio.app.R;
import com.nordalio.app.models.FoodPlanModel;

/**
 * One page of FoodDaysTabPagerAdapter: shows the day it is given in its "day" argument.
 */
public class DayFoodPlanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_food_plan, container, false);
        // The argument must be present and its meal list non-empty. A first meal with day "3"
        // gives the label "Day 3".
        FoodPlanModel.FoodPlanData.WeekFoodPlan day = (FoodPlanModel.FoodPlanData.WeekFoodPlan) getArguments().getSerializable("day");
        ((TextView) view.findViewById(R.id.day_textview)).setText("Day " + day.getDayPlan().get(0).getDay());
        return view;
    }
}
