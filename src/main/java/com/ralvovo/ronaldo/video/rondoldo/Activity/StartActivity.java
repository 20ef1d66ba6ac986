/*
 * Shows the start layout and wires its start button to open MainActivity.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovo.ronaldo.video.R;

/**
 * The start screen. Its one button opens the contact list.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished, so it stays under the list in the back stack.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
    }
}
