/*
 * Runs a search with the text typed into the field and lists the items in the reply. Pressing the
 * keyboard's search action builds a URL with FatSecret.getSearchUrl and fetches it with a GET. On
 * a reply that parses with items, it fills the RecyclerView with an ItemAdapter and hides the
 * keyboard. A text watcher shows the clear icon and turns the cancel label blue while the field
 * has text. The clear icon empties the field, and cancel also removes the result list.
 */
package com.nordalio.app.activities_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nordalio.app.R;
import com.nordalio.app.activities.MainActivity;
import com.nordalio.app.adaptor.ItemAdapter;
import com.nordalio.app.app_interface.ProgressCallback;
import com.nordalio.app.back_operation.WebServiceListener;
import com.nordalio.app.back_operation.WebServiceManager;
import com.nordalio.app.models.ItemsList;
import com.nordalio.app.utils.AppUtils;
import com.nordalio.app.utils.FatSecret;
import com.qb.gson.Gson;

import java.lang.reflect.Type;

public class NutritionFragment  extends Fragment implements ProgressCallback {

    private RecyclerView mGridView;
    private ImageView miv_cleartxt;
    private TextView mtv_cancel;
    public NutritionFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Uses the fragment_chat1 layout; the search field, clear icon, cancel label and list are
        // all found in it by id.
        View rootView = inflater.inflate(R.layout.fragment_chat1, container, false);
        EditText et=(EditText)rootView.findViewById(R.id.editText);
        miv_cleartxt=(ImageView)rootView.findViewById(R.id.iv_cleartxt);
        mtv_cancel=(TextView)rootView.findViewById(R.id.tv_cancel);
        mGridView=(RecyclerView)rootView.findViewById(R.id.chat_recycler_view);
        setTextWatcher(et);
        miv_cleartxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the field. The results on screen stay, and the watcher turns the
                // clear icon back to invisible.
                et.setText("");
            }
        });
        mtv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.setText("");
                // Removing the adapter empties the list; the next search installs a new adapter
                // and layout manager.
                mGridView.setAdapter(null);
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action sends a request. For any other action the listener
                // returns false, so the editor handles it in the normal way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The text is trimmed before it is passed on, so an entry of only spaces sends
                    // an empty query.
                    String url= FatSecret.getSearchUrl(et.getText().toString().trim());

                    WebServiceManager mWebServiceManager = new WebServiceManager(getActivity(),url, new WebServiceListener() {
                        @Override
                        public void getServerValues(String response, int requestCode) {

                            Gson gson = new Gson();
                            try {

                                Type type = new TypeToken<ItemsList>() {}.getType();
                                ItemsList userResult = gson.fromJson(response, type);

                                // A response whose foods field is null throws here and is swallowed
                                // by the empty catch, so nothing changes on screen.
                                if (userResult != null && userResult.foods.items!=null) {


                                    // A new adapter and layout manager are created for each reply,
                                    // replacing any earlier results.
                                    ItemAdapter itemAdapter=new ItemAdapter(getActivity(),userResult.foods.items);

                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                    mGridView.setLayoutManager(mLayoutManager);
                                    mGridView.setAdapter(itemAdapter);

                                    // hide the soft keyboard
                                   AppUtils.hideSoftKeyboard(getActivity(),et);


                                }
                            } catch (Exception e) {

                            }


                        }

                        // Errors are ignored, so a failed request leaves the previous results on
                        // screen.
                        @Override
                        public void getError(int error, int requestCode) {

                        }
                    });
                    mWebServiceManager.hitGet();

                    // Returning true marks the search action as consumed.
                    handled = true;
                }
                return handled;
            }
        });




        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the host is MainActivity. The blanked title leaves only the header text set
        // through MainActivity on screen.
        ActionBar ab = ((MainActivity) getActivity()).getSupportActionBar();
        ((MainActivity) getActivity()).setHeaderText("Nutrition Calculator");
        ab.setTitle("");
    }


    private void setTextWatcher(final EditText view) {

        view.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void afterTextChanged(Editable s) {

                try {

                    // The switch on the view id means this watcher acts only when it is attached
                    // to R.id.editText; for any other field it does nothing.
                    switch (view.getId()) {
                        case R.id.editText:
                            // For example, typing one character makes the clear icon visible and
                            // the cancel label blue. Deleting back to empty hides the icon as
                            // INVISIBLE, so the row keeps its space, and turns the label grey.
                            if (view.getText().toString().length() > 0) {
                              miv_cleartxt.setVisibility(View.VISIBLE);
                                mtv_cancel.setTextColor(getResources().
                                        getColor(R.color.blue));
                            }
                            else {
                                miv_cleartxt.setVisibility(View.INVISIBLE);
                                mtv_cancel.setTextColor(getResources().
                                        getColor(R.color.text_grey));
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }



    private void callToService()
    {
        setData();
    }

    private void setData() {

    }

    @Override
    public void progressRetry() {

        callToService();
    }


}
