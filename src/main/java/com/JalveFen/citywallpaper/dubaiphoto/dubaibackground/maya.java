/*
 * Full-screen activity that shows the centered white message passed in its extras. It sets
 * "appointed" to the "fair" value, so mammoth's onResume keeps its screen open after a return from
 * here. When a positive duration is given, a timer ends the screen with RESULT_OK and an extra
 * whose name comes from the "methods" preference.
 */
package com.JalveFen.citywallpaper.dubaiphoto.dubaibackground;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class maya extends Activity {
    SharedPreferences prefs;

    /**
     * A value of 0 starts no timer, and the screen then stays until closed some other way.
     */
    long countdownMillis;
    String message;
    String resultKey;
    Bundle extras;
    CountDownTimer countdown;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null)
        {
            // Without extras the screen shows empty text and sets no timer.
            countdownMillis = 0;
            message="";
        }
        else
        {
            // getLong gives 0 when "raja" is missing, which also leaves the timer off.
            countdownMillis = extras.getLong("raja");//countdownMillis timer
            message=extras.getString("cayman");//TextView msg
        }

        prefs = getSharedPreferences("prabhakar", MODE_PRIVATE);
        // Name of the result extra that the caller looks for.
        resultKey=prefs.getString("methods", "");
        // Must match mammoth's fairPref, which is read from the same "fair" key.
        prefs.edit().putString("appointed", prefs.getString("fair", "")).apply();

        // Must run before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Hide title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);//Make activity fullscreen


        RelativeLayout baseLayout=new RelativeLayout(this);//RelativeLayout for alignment
        TextView messageTV=new TextView(this);//TextView to show given string
        baseLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        messageTV.setText(message);//Setting TextView
        messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        messageTV.setTextColor(Color.WHITE);//White text
        RelativeLayout.LayoutParams messageLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        messageLayout.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        baseLayout.addView(messageTV,messageLayout);//TextView added on layout, applying center-in-parent alignment
        setContentView(baseLayout);//Set view


        if(countdownMillis>0)
        {
            // The interval equals the whole duration, so the work happens in onFinish and onTick
            // has nothing to do.
            countdown = new CountDownTimer(countdownMillis, countdownMillis){
                public void onTick(long millisUntilFinished) { }
                public void onFinish()
                {
                    Intent returnIntent = new Intent();
                    // Only the key is meaningful; the value is always empty.
                    returnIntent.putExtra(resultKey,"");//Result flag set
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }
            }.start();
        }

    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The countdown ends with the screen, so it never finishes a screen that is gone.
        if (countdown != null) countdown.cancel();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }
}
