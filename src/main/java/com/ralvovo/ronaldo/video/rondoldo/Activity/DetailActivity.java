/*
 * Reads one contact from its launch extras into fields, shows the picture, name and number, and
 * reuses the same fields for the two buttons. Edit forwards all five extras to EditActivity and
 * closes this screen. Call schedules a broadcast to MyReceiver five seconds later carrying the
 * name, number and position.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovo.ronaldo.video.R;

/**
 * Shows one contact's picture, name and number. Edit hands the contact to EditActivity; Call
 * schedules the fake incoming call.
 */
public class DetailActivity extends AppCompatActivity {

    String contactName, phoneNumber, path, videoPath;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        contactName = getIntent().getStringExtra("name");
        phoneNumber = getIntent().getStringExtra("number");
        path = getIntent().getStringExtra("path");
        videoPath = getIntent().getStringExtra("videoPath");
        // Position defaults to 0 when the extra is absent and is passed on unchanged to both
        // buttons.
        position = getIntent().getIntExtra("position", 0);

        ImageView userPic = findViewById(R.id.userPic);
        // As in EditActivity, a resource path names a drawable after its last "."; any other path
        // is a URI.
        if (path.contains("resource")) {
            String name = path.substring(path.lastIndexOf(".") + 1);
            userPic.setImageResource(getResources().getIdentifier(name, "drawable", getPackageName()));
        } else {
            userPic.setImageURI(Uri.parse(path));
        }
        ((TextView) findViewById(R.id.name)).setText(contactName);
        ((TextView) findViewById(R.id.number)).setText(phoneNumber);

        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailActivity.this, EditActivity.class);
                intent.putExtra("name", contactName);
                intent.putExtra("number", phoneNumber);
                intent.putExtra("path", path);
                intent.putExtra("position", position);
                intent.putExtra("videoPath", videoPath);
                startActivity(intent);
                // EditActivity's Done opens a fresh detail screen.
                finish();
            }
        });
        findViewById(R.id.call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In 5000 ms MyReceiver gets the contact and rings.
                Intent intent = new Intent(DetailActivity.this, MyReceiver.class);
                intent.putExtra("name", contactName);
                intent.putExtra("number", phoneNumber);
                intent.putExtra("position", position);
                // Request code 0 with the same target makes every Call tap produce an equal
                // PendingIntent; FLAG_UPDATE_CURRENT puts the latest contact's extras in it, and
                // AlarmManager.set replaces an alarm already set for an equal PendingIntent, so
                // only the last tap rings.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(DetailActivity.this, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP counts the trigger in wall-clock milliseconds and wakes the device
                // when it fires.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 5000, pendingIntent);
                Toast.makeText(DetailActivity.this, "Call is set!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
