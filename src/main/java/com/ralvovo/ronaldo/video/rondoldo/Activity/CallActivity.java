/*
 * Shows the caller's name and number from the launch extras, then waits for one of two buttons:
 * accept opens VideoCallActivity and finishes this screen so it does not stay beneath the video
 * call, while decline only closes it.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovo.ronaldo.video.R;

/**
 * The fake incoming call. Accept answers into VideoCallActivity; decline closes the call screen.
 */
public class CallActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name and number come from the intent that launched the ringing screen; a missing
        // extra leaves that text empty.
        setContentView(R.layout.activity_call);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.number)).setText(getIntent().getStringExtra("number"));
        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CallActivity.this, VideoCallActivity.class));
                finish();
            }
        });
        findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
