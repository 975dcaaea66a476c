/*
 * RecyclerView adapter that binds each food item's name and description into row_food_item. On a
 * tap it starts NutrientValueActivity with the item's food_id under the extra "nValue". It shows
 * the very list it was given, so its owner must notify the adapter after changing that list.
 */
package com.nordalio.app.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalio.app.R;
import com.nordalio.app.activities.NutrientValueActivity;
import com.nordalio.app.models.ItemsList;

import java.util.ArrayList;

/**
 * Food search results; a tap opens the food's nutrient values.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list the caller passed; getItemCount reads its size on each call.
     */
    private ArrayList<ItemsList.FoodList.Item> items;

    public ItemAdapter(Context context, ArrayList<ItemsList.FoodList.Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_food_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // item is final so the click listener keeps the food of this binding; a rebound holder
        // gets a new listener.
        final ItemsList.FoodList.Item item = items.get(i);
        viewHolder.foodName.setText(item.food_name);
        viewHolder.foodDescription.setText(item.food_description);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NutrientValueActivity.class);
                intent.putExtra("nValue", item.food_id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView foodName, foodDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, not on every bind.
            foodName = (TextView) itemView.findViewById(R.id.food_name);
            foodDescription = (TextView) itemView.findViewById(R.id.food_description);
        }
    }
}
