/*
 * RecyclerView adapter for the drawer rows. Each row shows a NavigationItem's text with its
 * drawable on the left, and the row at mSelectedPosition is drawn selected. A tap only reports the
 * position to the callbacks; the selection changes only when the owner calls selectPosition.
 */
package com.nordalio.app.adaptor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordalio.app.R;
import com.nordalio.app.app_interface.NavigationDrawerCallbacks;
import com.nordalio.app.models.NavigationItem;

import java.util.List;

/**
 * Rows of the navigation drawer; a tap hands the row's position to the callbacks.
 */
public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    private List<NavigationItem> mData;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    /**
     * Starts at 0, so the first row is drawn selected until selectPosition is called.
     */
    private int mSelectedPosition;

    public NavigationDrawerAdapter(List<NavigationItem> data) {
        mData = data;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_navigation_drawer, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.textView.setText(mData.get(i).getText());
        viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(mData.get(i).getDrawable(), null, null, null);
        // Every bound row sets its selected state to true or false, so a recycled row does not
        // keep an old mark.
        viewHolder.itemView.setSelected(mSelectedPosition == i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setNavigationDrawerCallbacks is called are ignored; i is the
                // position at bind time.
                if (mNavigationDrawerCallbacks != null)
                    mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(i);
            }
        });
    }

    /**
     * Marks the row at the position as selected; a position outside the list clears the mark.
     */
    public void selectPosition(int position) {
        mSelectedPosition = position;
        // Rebinds every row, since both the old and the new selected row must redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_name);
        }
    }
}
