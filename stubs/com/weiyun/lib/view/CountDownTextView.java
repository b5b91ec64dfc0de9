/* Stand-in for the maker's unserved view library: a text that counts down on itself, disabled while
 * it counts. */
package com.weiyun.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {
    private String textBefore = "";
    private String textAfter = "";
    private long length = 60;
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining <= 0) {
                setText(textBefore);
                setEnabled(true);
                return;
            }
            setText(remaining + textAfter);
            remaining--;
            postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextBefore(String text) {
        textBefore = text;
        if (isEnabled()) setText(text);
    }

    public void setTextAfter(String text) {
        textAfter = text;
    }

    /** The countdown's length in seconds. */
    public void setLenght(long seconds) {
        length = seconds;
    }

    public void startTimer() {
        removeCallbacks(tick);
        setEnabled(false);
        remaining = length;
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
