/*
 * Shows a title that blinks in the assets font font5.ttf, then after splashDelayMs runs
 * StartActivityTask on the main thread's Handler, which opens StartActivity and finishes the
 * splash so back does not return to it.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovo.ronaldo.video.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * 5000 ms, so StartActivity opens five seconds after onCreate.
     */
    private static int splashDelayMs = 5000;
    TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        titleText = findViewById(R.id.text);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
        titleText.startAnimation(animation);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font5.ttf");
        titleText.setTypeface(typeface);
        new Handler().postDelayed(new StartActivityTask(), splashDelayMs);


    }

    final class StartActivityTask implements Runnable {
        @Override
        public final void run() {
            // Back during the delay has already closed the splash; nothing opens then.
            if (isFinishing())
                return;
            startActivity(new Intent(SplashActivity.this, StartActivity.class));
            finish();
        }
    }
}
