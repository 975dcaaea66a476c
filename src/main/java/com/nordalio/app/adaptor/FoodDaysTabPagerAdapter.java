/*
 * Creates one DayFoodPlanFragment per WeekFoodPlan entry, passing the entry under "day" and its
 * index under "pos". FragmentStatePagerAdapter may destroy and recreate pages, so each page gets
 * its data only through these arguments.
 */
package com.nordalio.app.adaptor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nordalio.app.activities_fragments.DayFoodPlanFragment;
import com.nordalio.app.models.FoodPlanModel;

import java.util.ArrayList;

public class FoodDaysTabPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<FoodPlanModel.FoodPlanData.WeekFoodPlan> planDays;
    public FoodDaysTabPagerAdapter(FragmentManager fm,ArrayList<FoodPlanModel.FoodPlanData.WeekFoodPlan> planDays) {
        super(fm);
        this.planDays=planDays;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment dayFragment = new DayFoodPlanFragment();
        Bundle args = new Bundle();
        args.putSerializable("day", planDays.get(position));
        args.putInt("pos", position);
        dayFragment.setArguments(args);
        return dayFragment;
    }

    @Override
    public int getCount() {
        return planDays.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are one-based: position 0 reads "Day 1".
        return "Day "+(position+1);
    }
}
