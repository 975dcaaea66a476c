/*
 * Collects stateless helpers used across the app. They cover EditText validation, keyboard hiding,
 * date comparison and reformatting, number formatting, image display, encoding and saving,
 * connectivity checks, toasts, alerts and video playback. Each call builds its formatters,
 * patterns and dialogs afresh. Several validators accept an empty field and check content only
 * when present, while others require content, so the meaning of true differs from method to
 * method. Several methods catch exceptions and return a default of "", 0 or false instead of
 * throwing.
 */
package com.nordalio.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsaren.quickbloxchat.utils.PrefConnect;
import com.nordalio.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * This method is used to copy an input stream to an output stream
     * 
     * @param is
     *            InputStream
     * @param os
     *            OutputStream
     */
    public static void CopyStream(InputStream is, OutputStream os)
    {
        // Copies in 2048-byte chunks until read returns -1. Neither stream is flushed or closed
        // here, and any exception ends the copy silently, leaving whatever was already written.
        try {
            final int buffer_size = 2048;
            byte[] bytes = new byte[buffer_size];
            for (;;) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * This method is used to Hide Soft Keyboard
     */
    public static void hideSoftKeyboard(Context context, EditText et) {
        try {
            // Hides the keyboard attached to the field's window; a null field or a failed service
            // lookup is caught and ignored.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * This method is used to hide keyboard
     * 
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        // Changes the window's soft-input state instead of hiding the keyboard through
        // InputMethodManager, and the setting stays on the window after this call.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static HashMap<String, String> getToken(Context context) {
        // Returns a one-entry map keyed "token", holding the value PrefConnect.readString gives
        // for that key.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("token", PrefConnect.readString(context, "token", ""));
        return hashMap;
    }

    public static int getCheatMeal(String meal) {
        int cheat_meal = 0;
        try {
            // Examples: "5" becomes 3 after the cap at Constants.MAX_CHEAT_MEAL, and "2" stays 2.
            // Non-numeric or null input stays 0 through the catch, and "-1" passes through as -1
            // because only the upper bound is checked.
            cheat_meal = Integer.parseInt(meal);
            if (cheat_meal > Constants.MAX_CHEAT_MEAL)
                cheat_meal = Constants.MAX_CHEAT_MEAL;
        } catch (Exception e) {
        }
        return cheat_meal;
    }

    /**
     * This method is used to check email address
     * 
     * @param email
     * @return true/false
     */
    public static boolean checkEmail(String email) {
        // The local part is letters, digits, underscore or hyphen in dot-separated groups. The
        // domain is letter and digit groups without hyphens, and the last group must be at least
        // two letters. The pattern is compiled on each call, and a null email throws from matcher.
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static void displayImage(ImageView imageView, Activity mActivity, String image_url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initializes the shared ImageLoader singleton with default settings from the activity on
        // every call, before displaying.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));

        // A placeholder shows while loading, and an empty URI or a failed load shows no_image.
        // Results are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of the four of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_img) // resource
                                                            // or
                                                            // drawable
                .showImageForEmptyUri(R.drawable.no_image) // resource
                                                           // or drawable
                .showImageOnFail(R.drawable.no_image) // resource or
                                                      // drawable
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // The listener only calls the base handler, so it adds nothing beyond the default display.
        imageLoader.displayImage(image_url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });
    }

    /**
     * This method is used to check password should be six character long
     * 
     * @param password
     * @return true/false
     */
    public static boolean isValidPassword(String password) {
        // Length is counted after trimming, so "  abc  " counts 3 and returns false; a null
        // password throws.
        if (password.trim().length() >= 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This method is used to check date is valid or not
     * 
     * @param fromDate
     * @param toDate
     * @return true/false
     */
    public static boolean checkDate(String fromDate, String toDate) {
        boolean mDateFlag = false;
        // Both strings must match MM-dd-yyyy. Equal dates return true, and a parse failure is
        // printed and yields false.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        try {
            Date date1 = format.parse(fromDate);
            Date date2 = format.parse(toDate);
            if (date1.compareTo(date2) <= 0) {
                mDateFlag = true;
            } else {
                mDateFlag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDateFlag;
    }

    /**
     * This method is used to check whether the date is today or earlier
     * 
     * @param selectedDate
     * @return true/false
     * @throws ParseException
     */
    public static boolean checkDate(Date selectedDate) throws ParseException {
        boolean mDateFlag = false;
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1. Formatting and then parsing today's date
        // yields midnight today in the default time zone, which drops the current time of day.
        String mDate = (mMonth + 1) + "/" + mDay + "/" + mYear;
        Date CurrentDate = mDateFormat.parse(mDate);
        // A time later today than midnight is after CurrentDate and returns false; only a date at
        // exactly midnight counts as today.
        if (selectedDate.before(CurrentDate) || selectedDate.equals(CurrentDate)) {
            mDateFlag = true;
        }
        return mDateFlag;
    }

    /**
     * This method is used to encode image to base 64
     * @param image
     * @return
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The image is compressed to JPEG at quality 100. Base64.DEFAULT inserts line breaks into
        // the output, so the string spans several lines.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.e("LOOK", imageEncoded);
        return imageEncoded;
    }

    /**
     * This method is used to check edit text is null or not
     * 
     * @param mEditText
     * @return true/false
     */
    public static boolean isEmpty(EditText mEditText) {

        boolean mFlag = false;

        // Returns true when the trimmed text is non-empty and false when it is blank, so true
        // means the field has content.
        if (mEditText.getText().toString().trim().length() > 0) {
            mFlag = true;
        } else {
            mFlag = false;
        }
        return mFlag;
    }

    public static boolean checkCashCard(EditText mEditText)
    {
        boolean returnvalue = false;
        // Blank input returns true, treating the field as optional. Any content needs at least 16
        // trimmed characters, of any kind.
        if (mEditText.getText().toString().trim().length() != 0) {
            if (mEditText.getText().toString().trim().length() >= 16)
                returnvalue = true;
            else returnvalue = false;
        }
        else returnvalue = true;

        return returnvalue;
    }

    public static boolean isEmailEmpty(EditText mEditText)
    {
        boolean mFlag = false;
        if (mEditText.getText().toString().trim().length() > 0) {
            // Blank input returns true. Otherwise the untrimmed text is matched, so text with a
            // leading or trailing space passes the length test yet fails the pattern.
            if (checkEmail(mEditText.getText().toString()))
                mFlag = true;
            else mFlag = false;
        } else mFlag = true;
        return mFlag;
    }

    public static boolean isPhoneEmpty(EditText mEditText) {

        boolean mFlag = false;

        if (mEditText.getText().toString().trim().length() > 0) {
            // Blank input returns true. Otherwise at least 10 trimmed characters are needed,
            // counting dashes or any other symbols.
            if (mEditText.getText().toString().trim().length() >= 10) {
                mFlag = true;
            } else {
                mFlag = false;
            }
        } else {
            mFlag = true;
        }
        return mFlag;
    }

    /**
     * This method is used to check phone number is valid or not
     * 
     * @param mEditText
     * @return true/false
     */
    public static boolean isValidPhoneNumberLength(EditText mEditText) {

        boolean mFlag;

        // Requires exactly 12 trimmed characters, counting separators such as dashes, so 11 or 13
        // characters return false.
        if (mEditText.getText().toString().trim().length() == 12) {
            mFlag = true;
        } else {
            mFlag = false;
        }
        return mFlag;
    }
    
    /**
     * This method is used to check number is valid or not
     * 
     * @param mEditText
     * @return true/false
     */
    public static boolean isNumberValid(EditText mEditText) {

        boolean mFlag = false;

        if (mEditText.getText().toString().trim().length() > 0) {
            // Dashes are stripped from the untrimmed text, so "012-3" becomes "0123" and returns
            // false. A leading space makes both startsWith checks false, and the method returns
            // true.
            String phoneNumber = mEditText.getText().toString().replaceAll("-", "");
            if (!phoneNumber.startsWith("1") && !phoneNumber.startsWith("0")){
                mFlag = true;
            }
        }
        return mFlag;
    }

    /**
     * This method is used to check edit text is null or zero
     * 
     * @param mEditText
     * @return true/false
     */
    public static boolean checkZeroAndEmpty(EditText mEditText) {

        boolean mFlag = false;

        if (mEditText.getText().toString().trim().length() > 0) {
            // Only the exact string "0" is rejected; "00" or "0.0" return true.
            if (!mEditText.getText().toString().trim().equals("0")) {
                mFlag = true;
            } else {
                mFlag = false;
            }
        } else {
            mFlag = false;
        }
        return mFlag;
    }

    /**
     * This method is used to store image at the given path
     * 
     * @param imageData
     * @param path
     * @return true/false
     */
    public static boolean storeImage(Bitmap imageData, String path) {
        boolean bool = false;
        // File name like "image.png"

        // create the parent directory
        File sdIconStorageDir = new File(path);

        // Creates missing parent folders first. The result of mkdirs is not checked, so a failure
        // surfaces as FileNotFoundException when the stream is opened.
        File parentDir = sdIconStorageDir.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }
        try {
            String filePath = sdIconStorageDir.toString();
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);

            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

            try {
                // PNG is lossless, so the quality argument has no effect here. close runs in
                // finally even when compress or flush throws.
                imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

                bos.flush();
            } finally {
                bos.close();
            }
            // Reached only when no IOException occurred, so true means the stream was written and
            // closed.
            bool = true;
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }
        return bool;
    }

    public static boolean isInternetOn(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which yields false. A
        // network that is still connecting already counts as on.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // Check for network connections
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;

        } else {
            return false;
        }
    }

    public static void showToast(Context mActivity, String mMessage) {

        Toast toast = Toast.makeText(mActivity, mMessage, Toast.LENGTH_LONG);
        // Centered with zero offsets instead of the default position near the bottom.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        String mResultDate = "";
        try {
            // Both patterns use the default locale. An unparseable date is printed and yields "".
            // An invalid pattern string throws IllegalArgumentException, which this catch does not
            // handle.
            SimpleDateFormat mFromDateFormat = new SimpleDateFormat(fromFormat);
            SimpleDateFormat mToDateFormat = new SimpleDateFormat(toFormat);
            Date mDate = mFromDateFormat.parse(date);
            mResultDate = mToDateFormat.format(mDate);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return mResultDate;
    }

    public static String formatNumber(double number) {
        String mFormatedNumber;
        // Groups thousands and always shows two decimals, using DecimalFormat's default half-even
        // rounding. In an English locale 1234.567 gives "1,234.57" and 0.5 gives "0.50".
        DecimalFormat mNumberFormat = new DecimalFormat("###,###,##0.00");
        mFormatedNumber = mNumberFormat.format(number);
        return mFormatedNumber;
    }

    public static String format(double number) {
        String mFormatedNumber;
        DecimalFormat mNumberFormat = new DecimalFormat("###,###,##0.00");
        // Truncates rather than rounds, so 12.378 formats as "12.37" before the adjustment below.
        mNumberFormat.setRoundingMode(RoundingMode.DOWN);
        mFormatedNumber = mNumberFormat.format(number);
        Log.d("initialvalue.....", "" + mFormatedNumber);
        // The separators are the locale's, as the format wrote them.
        DecimalFormatSymbols symbols = mNumberFormat.getDecimalFormatSymbols();

        // Finds the decimal separator in the localized string. The pattern's .00 ensures it is
        // present and followed by two digits.
        int separatorIndex = mFormatedNumber.indexOf(symbols.getDecimalSeparator());

        int firstDecimal = Character.getNumericValue(mFormatedNumber.charAt(separatorIndex + 1));

        int lastDigit = Character.getNumericValue(mFormatedNumber.charAt(mFormatedNumber.length() - 1));
        int roundOff = 0;

        // A second decimal of 5 to 9 becomes 5, and 0 to 4 becomes 0. So "12.37" turns into
        // "12.35", and "12.34" turns into "12.30".
        if (lastDigit >= 5) {
            roundOff = 5;
        } else {
            roundOff = 0;
        }
        Log.d("after.....", "" + firstDecimal + roundOff);
        String decimalValue = "" + firstDecimal + roundOff;
        String integerValue = mFormatedNumber.substring(0, separatorIndex + 1);

        // Removes grouping separators and turns the local decimal separator into '.', so
        // Double.parseDouble accepts the string. For example, "1,234.56" becomes "1234.55".
        String roundedValue = integerValue.concat(decimalValue).replace(String.valueOf(symbols.getGroupingSeparator()), "")
                .replace(symbols.getDecimalSeparator(), '.');
        double rounded = Double.parseDouble(roundedValue);
        // Reformats with the same truncating pattern to restore grouping and the locale's
        // separators.
        mFormatedNumber = mNumberFormat.format(rounded);
        Log.d("Valueeeee", "" + mFormatedNumber);
        return mFormatedNumber;
    }

    public static String IntToHexString(int iValue, int num0chars) {
        String strValue = Integer.toHexString(iValue);
        // Pads with leading zeros up to num0chars and uppercases, so (255, 4) gives "00FF". Longer
        // results are not cut. A negative value yields eight hex digits in two's complement, so -1
        // gives "FFFFFFFF".
        int num0towrite = num0chars - strValue.length();
        if (num0towrite > 0) {
            for (int i = 0; i < num0towrite; i++) {
                strValue = "0" + strValue;
            }
        }
        return strValue.toUpperCase();
    }

    public static void showAlertMsg(Activity mActivity, String title, String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
        // Uses a neutral OK button that only dismisses. show on the builder creates and displays
        // the dialog in one step.
        dialogBuilder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        dialogBuilder.show();
    }

    public static void playVideo(Context context, String url) {
        Log.e("SampleApp AppUtils", "url=" + url);
        if (url == null || url.equalsIgnoreCase(""))
            return;

        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");

        try {
            // When no app handles the intent, startActivity throws ActivityNotFoundException,
            // which is caught here and reported in a short toast.
            context.startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(context, "Video cannot be played", Toast.LENGTH_SHORT).show();
        }
    }
    
    public static String getText(EditText editText){
    	// A null field yields "" instead of throwing.
    	if(editText != null)
    		return editText.getText().toString();
    	return "";
    }
    
    public static void setText(EditText editText, String text){
		// A null text leaves the field unchanged, while the literal text "null" in any letter case
		// clears it.
		if(text != null){
			if(!text.equalsIgnoreCase("null")){
				editText.setText(text);
			}else{
				editText.setText("");	
			}
		}
	}
    
    /**
     * Maps null and the literal "null" in any case to "", and returns any other string as it is.
     */
    public static String isNull(String text){
		if(text != null){
			if(text.equalsIgnoreCase("null")){
				text = "";	
			}
		}else{
			text = "";
		}
		return text;
	}
    
    public static boolean checkNull(String text){
    	// True for any non-null string other than "null" in any letter case, including "".
    	return text != null && !text.equalsIgnoreCase("null");
    }

}
