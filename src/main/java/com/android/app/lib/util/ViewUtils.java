/*
 * View helpers for the activity given by AppUtils.getActivity(). They find views, toggle
 * visibility and derive heights from screen width via ResourcesUtils. They also build styled text
 * for a TextView, either as HTML with one colored part or as spans with one resized part.
 */
package com.android.app.lib.util;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

  /**
   * View here is a type parameter, not android.view.View, so the result is cast unchecked to
   * whatever type the caller assigns it to. A wrong type fails at the caller's assignment.
   */
  public static <View> View getView(int id) {
    return (View) AppUtils.getActivity().findViewById(id);
  }

  public static void gone(android.view.View view) {
    view.setVisibility(android.view.View.GONE);
  }

  public static void visible(android.view.View view) {
    view.setVisibility(android.view.View.VISIBLE);
  }

  public static void invisible(android.view.View view) {
    view.setVisibility(android.view.View.INVISIBLE);
  }

  public static float height_16To9() {
    // These are heights for a full-width area. On a 1080-pixel-wide screen this method gives
    // 607.5, height_3To1 gives 360 and height_golden gives about 667.5.
    return ResourcesUtils.widthPixels() * 9F / 16;
  }

  public static float height_3To1() {
    return ResourcesUtils.widthPixels() / 3F;
  }

  public static double height_golden() {
    return ResourcesUtils.widthPixels() * (Math.sqrt(5) - 1) / 2;
  }

  public static String getTextTrim(EditText editText) {
    return editText == null ? "" : editText.getText().toString().trim();
  }

  public static void setTextColor(TextView view, String text_1, String text_2_color, String color, String text_3) {
    if (view != null) {
      StringBuilder sb = new StringBuilder();
      if (!TextUtils.isEmpty(text_1)) {
        sb.append(text_1);
      }
      if (!TextUtils.isEmpty(text_2_color)) {
        if (TextUtils.isEmpty(color)) {
          sb.append(text_2_color);
        } else {
          // The pieces are joined as HTML for Html.fromHtml, so markup inside any piece is
          // interpreted as well. Only the middle piece gets the color.
          sb.append("<font color=" + color + ">" + text_2_color + "</font>");
        }
      }
      if (!TextUtils.isEmpty(text_3)) {
        sb.append(text_3);
      }
      view.setText(Html.fromHtml(sb.toString()));
    }
  }

  /**
   * @param textSize 第二段文字的字号
   * @param textSpan
   *     0 => text_1
   *     1 => text_2
   *     2 => text_3
   */
  public static void setTextSizeSpan(TextView view, int textSize, String... textSpan) {
    if (view != null && textSpan != null && textSpan.length == 3) {
      SpannableStringBuilder ssb = new SpannableStringBuilder();
      for (String span : textSpan) {
        if (!TextUtils.isEmpty(span)) {
          ssb.append(span);
        }
      }
      // The sized range covers exactly textSpan[1]. It starts at 0 when the first piece is null or
      // empty, and after the first piece otherwise: ("¥", "99", ".00") sizes characters 1 to 3.
      // The true flag makes textSize a dip value.
      if (textSpan[1] != null && TextUtils.isEmpty(textSpan[0])) {
        ssb.setSpan(new AbsoluteSizeSpan(textSize, true), 0, textSpan[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      } else if (textSpan[1] != null) {
        ssb.setSpan(new AbsoluteSizeSpan(textSize, true), textSpan[0].length(), textSpan[0].length() + textSpan[1].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
      view.setText(ssb);
    }
  }

}
