/*
 * Turns a broadcast into a CallActivity launch, copying its name, number and position extras, with
 * position defaulting to 0 when absent; NEW_TASK is needed because a receiver's Context is not an
 * activity, and CLEAR_TASK clears that task first.
 */
package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String name = intent.getStringExtra("name");
        String number = intent.getStringExtra("number");
        int position = intent.getIntExtra("position", 0);
        Intent in = new Intent(context, CallActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("name", name);
        in.putExtra("number", number);
        in.putExtra("position", position);

        context.startActivity(in);
    }

}
