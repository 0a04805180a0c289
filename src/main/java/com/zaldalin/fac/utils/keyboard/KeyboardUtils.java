/*
 * Hides the soft keyboard through the system InputMethodManager, using the window token of the
 * view that currently has focus in an activity or in a dialog. Errors and exceptions alike are
 * logged at debug level and swallowed, so callers get no failure signal.
 */
package com.zaldalin.fac.utils.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(final Activity activity) {

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus; the exception that follows
            // lands in the catch below and is only logged.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Error e) {
            Log.d("KeyboardUtils", "Unable to hide Keyboard");
        } catch (Exception e) {
            Log.d("KeyboardUtils", "Unable to hide Keyboard");
        }
    }

    public static void hideKeyboardForDialog(final Activity activity, final Dialog dialog) {

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Error e) {
            Log.d("KeyboardUtils", "Unable to hide Keyboard");
        } catch (Exception e) {
            Log.d("KeyboardUtils", "Unable to hide Keyboard");
        }
    }
}
