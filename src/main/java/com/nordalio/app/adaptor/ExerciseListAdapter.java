/*
 * Binds a list of exercise plan entries to a RecyclerView, with one row_exercise_item per entry
 * showing its name and description. The constructor keeps the given list itself, so later changes
 * to it appear only after a notify call.
 */
package com.nordalio.app.adaptor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalio.app.R;
import com.nordalio.app.models.ExercisePlanModel;

import java.util.ArrayList;

/**
 * Class will use to attach data to exercise plan recyclerview
 */
public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.ExerciseViewHolder> {

    ArrayList<ExercisePlanModel.ExerciseData.Session.ExercisePlan> exercisePlanList;

    public ExerciseListAdapter(ArrayList<ExercisePlanModel.ExerciseData.Session.ExercisePlan> exercisePlanList)
    {
        this.exercisePlanList = exercisePlanList;
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false so the row's layout params apply while
        // RecyclerView adds the view itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_exercise_item, viewGroup, false);

        return new ExerciseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder viewHolder, int i)
    {
        viewHolder.exerciseName.setText(exercisePlanList.get(i).getName());
        // Descriptions are set as plain text here, with no HTML rendering.
        viewHolder.exerciseDesc.setText(exercisePlanList.get(i).getDescription());
    }

    @Override
    public int getItemCount() {
        // The count is read from the list on every call, so it follows additions and removals.
        return exercisePlanList.size();
    }

    public static class ExerciseViewHolder extends RecyclerView.ViewHolder {

        public TextView exerciseName,exerciseDesc;

        public ExerciseViewHolder(View itemView) {
            super(itemView);

            exerciseName = (TextView) itemView.findViewById(R.id.exercise_name);
            exerciseDesc= (TextView) itemView.findViewById(R.id.exercise_desc);
        }
    }
}
