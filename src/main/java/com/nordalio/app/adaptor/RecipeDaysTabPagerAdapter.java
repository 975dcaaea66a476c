/*
 * Pager adapter with exactly seven pages, each a RecipeDayPlanFragment. Every page gets the whole
 * days collection, its own index under "pos", and the video and large-image base paths.
 */
package com.nordalio.app.adaptor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nordalio.app.activities_fragments.RecipeDayPlanFragment;
import com.nordalio.app.models.RecipeModel;

public class RecipeDaysTabPagerAdapter extends FragmentStatePagerAdapter {

    RecipeModel.RecipeData data;
    public RecipeDaysTabPagerAdapter(FragmentManager fm, RecipeModel.RecipeData data)
    {
        super(fm);
        this.data=data;
    }

    @Override
    public Fragment getItem(int position)
    {
        Fragment dayFragment = new RecipeDayPlanFragment();
        Bundle args = new Bundle();
        // Every page receives the full collection and uses "pos" to pick its day.
        args.putSerializable("days",data.getDays());
        args.putInt("pos", position);
        args.putString("video_url",data.getVideo_path());
        args.putString("image_url",data.getImage_large_path());
        dayFragment.setArguments(args);
        return dayFragment;
    }

    @Override
    public int getCount() {
        // Seven pages are always shown, whatever getDays() holds.
        return 7;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are bare one-based numbers: position 0 reads "1".
        return (position+1)+"";
    }
}
