package com.tordedex.cloud.platform.MyUIView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * TextView sized in design units. The constructor sets FrameLayout params of the scaled size
 * (scaleType as MyButton's: 0 none, 1 both by X, 2 both by Y, otherwise X and Y); setWrapContent
 * lets the view take its text's size instead. Text sizes are design pixels too, scaled by
 * ScreenMetrics.scale.
 */
@SuppressLint("AppCompatCustomView")
public class WrapContentTextView extends TextView {
	private final int boxWidth;
	private final int boxHeight;
	private String title = null;
	private int titleSize, titleColor;
	private String detail = null;
	private int detailSize, detailColor;

	public WrapContentTextView(Context context, float w, float h, int scaleType) {
		super(context);
		float[] size = ScreenMetrics.scalePair(w, h, scaleType);
		boxWidth = (int) size[0];
		boxHeight = (int) size[1];
		setGravity(Gravity.CENTER_VERTICAL);
		setIncludeFontPadding(false);
		setLayoutParams(new FrameLayout.LayoutParams(boxWidth, boxHeight));
	}

	public void setWrapContent(boolean wrap) {
		if (wrap) {
			setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			setLayoutParams(new FrameLayout.LayoutParams(boxWidth, boxHeight));
		}
	}

	/** One line of text, centred in the box. */
	public void setStyledText(String text, int size, int color) {
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size * ScreenMetrics.scale);
		setTextColor(color);
		setText(text);
	}

	public void setTextContent(String text, int size, int color) {
		setStyledText(text, size, color);
	}

	/** First line of a two-line row. */
	public void setTitleText(String text, int size, int color) {
		title = text;
		titleSize = size;
		titleColor = color;
		showLines();
	}

	/** Second line of a two-line row. */
	public void setDetailText(String text, int size, int color) {
		detail = text;
		detailSize = size;
		detailColor = color;
		showLines();
	}

	private void showLines() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		if (title != null) {
			appendLine(sb, title, titleSize, titleColor);
		}
		if (detail != null) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			appendLine(sb, detail, detailSize, detailColor);
		}
		setText(sb);
	}

	private void appendLine(SpannableStringBuilder sb, String text, int size, int color) {
		int start = sb.length();
		sb.append(text);
		sb.setSpan(new AbsoluteSizeSpan((int) (size * ScreenMetrics.scale)), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
