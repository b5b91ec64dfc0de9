/* Stand-in for the maker's unserved utility library: text helpers. */
package com.weiyun.lib.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.EditText;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The field's text without surrounding spaces. */
    public static String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static Spanned getHtmlText(Context context, String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
