/*
 * Places a string on the system clipboard as plain text, using the same string as both the clip's
 * label and its content.
 */
package com.zaldalin.fac.utils.sharing;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils
{
    public static void copyToClipboard(String string, Context context)
    {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText(string, string);
        clipboardManager.setPrimaryClip(clipData);
    }
}
