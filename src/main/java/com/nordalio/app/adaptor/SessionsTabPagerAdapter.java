/*
 * Creates one SessionFragment per session in the plan. Every page receives the whole ExerciseData
 * under "data" and its index under "position", which SessionFragment uses to choose its session.
 * Tab titles are one-based numbers, with two positions relabelled according to the exercise type.
 */
package com.nordalio.app.adaptor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nordalio.app.activities_fragments.SessionFragment;
import com.nordalio.app.models.ExercisePlanModel;

import java.util.ArrayList;

public class SessionsTabPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<ExercisePlanModel.ExerciseData.Session> sessions;
    ExercisePlanModel.ExerciseData data;
    int baseId = 0;
    public SessionsTabPagerAdapter(FragmentManager fm,ExercisePlanModel.ExerciseData data) {
        super(fm);
        this.data=data;
        // getCount reads this list, so the number of pages equals the number of sessions.
        this.sessions=data.getSessions();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment sessionFragment=new SessionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("position",position);

        sessionFragment.setArguments(args);

        return sessionFragment;
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        int pos=position+1;
        String tabName=pos+"";
        // For the two over-50 low-intensity types, tabs 3 and 4 read "Y" and "P"; for every other
        // type, tabs 4 and 5 do. For example, a five-session plan of another type shows 1, 2, 3,
        // Y, P, and a four-session over-50 plan shows 1, 2, Y, P.
        if (data.getExerciseType().equalsIgnoreCase("over50_low_intensity_male")||data.getExerciseType().equalsIgnoreCase("over50_low_intensity_female"))
        {
            if (pos==3)
            {
                tabName="Y";
            }
            if (pos==4)
            {
                tabName="P";
            }
        }
        else
        {
            if (pos==4)
            {
                tabName="Y";
            }
            if (pos==5)
            {
                tabName="P";
            }
        }
        return tabName;
    }
}
