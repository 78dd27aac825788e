/*
 * Turns a button into a resend timer that shows the seconds left and re-enables itself when time
 * runs out. startCountDown disables the button, records a start time and posts tickRunnable. Each
 * tick works out the remaining seconds from elapsed uptime and, while time remains, reposts itself
 * one second later. When the time has passed, it restores the text and colour, enables the button
 * and notifies the CountDownListener.
 */
package com.bravero.rehu.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.bravero.hotvideo.R;

/*
 * CountDownButton
 */
public class CountDownButton extends AppCompatButton
{
    private CountDownListener finishListener;
    private long startTime;
    /**
     * Length of the current countdown; startCountDown overwrites it on every start.
     */
    private int countDownSeconds = 60;
    private Runnable tickRunnable;

    public CountDownButton(Context context)
    {
        super(context);
        tickRunnable = CountDownButtonTaskOne.create(this);
    }

    public CountDownButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        tickRunnable = CountDownButtonTaskTwo.create(this);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        tickRunnable = CountDownButtonTaskThree.create(this);
    }

    /**
     * One tick of the chain (through the CountDownButtonTask runnables): runs only while the
     * button is visible.
     */
    final void tickIfVisible()
    {
        // When the button is not visible, tick is skipped, so no new tick is posted and the chain
        // stops.
        if (getVisibility() == VISIBLE)
        {
            tick();
        }
    }

    public CountDownListener getOnCountDownFinishedListener()
    {
        return finishListener;
    }

    public void setOnCountDownListener(CountDownListener listener)
    {
        this.finishListener = listener;
    }

    /**
     * The interface Count down listener.
     */
    public interface CountDownListener
    {
        /**
         * @return the text to display once the countdown completes
         */
        CharSequence getFinishedText();

        /**
         * Called when the countdown finishes
         */
        void onCountDownFinished();
    }

    final void tick()
    {
        // Remaining time comes from elapsed uptime rather than from counting ticks, so delayed
        // callbacks cannot make it drift. uptimeMillis does not advance during deep sleep.
        long seconds = (SystemClock.uptimeMillis() - startTime) / 1000;

        // For a 60-second run, an elapsed time of 55 shows "05" and 60 shows "00". At 61 the
        // remaining value is -1, so the finish branch runs instead.
        if ((countDownSeconds - seconds) >= 0)
        {
            String str = Long.toString(countDownSeconds - seconds);

            if ((countDownSeconds - seconds) < 10)
            {
                str = "0" + str;
            }

            setText(getResources().getString(R.string.auth_code_reget) + str);
            postDelayed(tickRunnable, 1000);
        }
        else
        {
            // The default resend text is set first, and a listener's finished text then replaces
            // it.
            setText(getResources().getString(R.string.auth_code_reget));
            if(finishListener != null)
            {
                setText(finishListener.getFinishedText());
                finishListener.onCountDownFinished();
            }

            setTextColor(getResources().getColor(R.color.color1));
            setEnabled(true);
        }
    }

    public void startCountDown()
    {
        startCountDown(60);
    }

    public void startCountDown(int seconds)
    {
        // Removing pending callbacks first stops a second chain from running when the countdown is
        // restarted.
        removeCallbacks(tickRunnable);
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.color4));
        countDownSeconds = seconds;
        startTime = SystemClock.uptimeMillis();
        post(tickRunnable);
    }
}
