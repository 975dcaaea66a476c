/*
 * Builds custom-layout AlertDialogs for one-button, two-button and text-input prompts, and routes
 * button taps to callback interfaces. Each method inflates its layout with no parent, wraps it in
 * a builder-created dialog and shows it. It then fills the message and button labels from the
 * arguments. Taps dismiss the dialog before invoking the callback. The exception is the input
 * dialog's positive button, which hands the EditText to the caller and leaves closing the dialog
 * to it.
 */
package com.nordalio.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nordalio.app.R;
import com.nordalio.app.app_interface.AlertWithInput;
import com.nordalio.app.app_interface.AlertWithOneButtonInterface;
import com.nordalio.app.app_interface.AlertWithTwoButtonInterface;

/**
 * This class is used for Popup
 * 
 */
public class AlertMaker
{
    /**
     * This method is used to show popup dialog
     * 
     */
    public static void showPopup(Context context, String message, String pos_btn_name)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent works because setView supplies the container, but layout
        // params on the XML root are not applied against any parent.
        final View textEntryView = inflater.inflate(R.layout.dialog_with_onebutton, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(textEntryView);
        final AlertDialog alertDialog = builder.create();
        // The dialog is shown before its views are filled in; the inflated views are live, so text
        // set afterwards still appears.
        alertDialog.show();
        
        final TextView messageText = (TextView) textEntryView.findViewById(R.id.alert_message);

        Button positiveButton = (Button) textEntryView.findViewById(R.id.positive_btn);
        
        messageText.setText(message);
        positiveButton.setText(pos_btn_name);
        
        // Only this button closes the dialog in code; the builder's default cancelable setting
        // still lets the back key or an outside touch close it.
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * This method is used to show popup dialog
     * 
     */
    public static void showActionPopup(Context context, String message, String pos_btn_name, final AlertWithOneButtonInterface alertInterface)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View textEntryView = inflater.inflate(R.layout.dialog_with_onebutton, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(textEntryView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        
        final TextView messageText = (TextView) textEntryView.findViewById(R.id.alert_message);

        Button positiveButton = (Button) textEntryView.findViewById(R.id.positive_btn);
        
        messageText.setText(message);
        positiveButton.setText(pos_btn_name);
        
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                // Dismissal comes before the callback, and a cancel by back key or outside touch
                // never reaches alertInterface.
                alertInterface.buttonPositive();
            }
        });
    }
    
    /**
     * This method is used to show popup dialog
     * 
     */
    public static void showActionPopupTwoButtons(Context context, String message, String pos_btn_name, String neg_btn_name, final AlertWithTwoButtonInterface alertInterface)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View textEntryView = inflater.inflate(R.layout.dialog_with_twobuttons, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(textEntryView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        
        final TextView messageText = (TextView) textEntryView.findViewById(R.id.alert_message);

        // Both buttons are looked up as TextView, which also matches a Button since Button extends
        // TextView, so the layout may use either widget.
        TextView positiveButton = (TextView) textEntryView.findViewById(R.id.positive_btn);
        TextView negativeButton = (TextView) textEntryView.findViewById(R.id.negative_btn);
        
        messageText.setText(message);
        positiveButton.setText(pos_btn_name);
        negativeButton.setText(neg_btn_name);
        
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertInterface.buttonPositive();
            }
        });
        // The negative tap also dismisses first, then calls buttonNegative, so each tap triggers
        // exactly one of the two callbacks.
        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertInterface.buttonNegative();
            }
        });
    }
    

    /**
     * This method is used to show popup with edit dialog
     * 
     */
    public static AlertDialog showActionPopupTwoButtonsAndInput(Context context, String title, String hint, String pos_btn_name, String neg_btn_name, final AlertWithInput alertInterface)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View textEntryView = inflater.inflate(R.layout.dialog_with_input, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(textEntryView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        
        final TextView titleText = (TextView) textEntryView.findViewById(R.id.dialog_header);
        final EditText messageText = (EditText) textEntryView.findViewById(R.id.alert_message);

        Button positiveButton = (Button) textEntryView.findViewById(R.id.positive_btn);
        Button negativeButton = (Button) textEntryView.findViewById(R.id.negative_btn);
        
        // Clears any error shown on the field once it holds text, so an error set on it earlier
        // disappears when the user types.
        messageText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting all the text leaves the error state as it is; only non-empty text
                // clears it.
                if (s.toString().length()>0){
                    messageText.setError(null);
                }
            }
        });
        
        titleText.setText(title);
        messageText.setHint(hint);
        positiveButton.setText(pos_btn_name);
        negativeButton.setText(neg_btn_name);
        
        // the dialog stays open; the caller decides when to dismiss it
        positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the live EditText rather than its text, so the callback can read it, set
                // an error on it and dismiss the returned dialog when done.
                alertInterface.buttonPositive(messageText);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
                alertInterface.buttonNegative();
            }
        });

        // The returned dialog is the caller's handle for closing it after a positive tap, since
        // that button does not dismiss.
        return alertDialog;
    }
}
