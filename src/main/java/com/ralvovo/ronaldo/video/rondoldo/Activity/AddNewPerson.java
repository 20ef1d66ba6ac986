package com.ralvovo.ronaldo.video.rondoldo.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovo.ronaldo.video.rondoldo.data.DatabaseHelper;
import com.ralvovo.ronaldo.video.R;

/**
 * Adds a contact with the bundled picture and video, then shows the list anew with it.
 */
public class AddNewPerson extends AppCompatActivity {

    EditText nameEdit, phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_person);
        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String contactName = nameEdit.getText().toString();
                String contactNum = phoneEdit.getText().toString();
                if (contactName.equalsIgnoreCase("")) {
                    Toast.makeText(AddNewPerson.this, "Please Add Name!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (contactNum.equalsIgnoreCase("")) {
                    Toast.makeText(AddNewPerson.this, "Please Add Number!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resource names, without "/": the list looks them up as resources.
                DatabaseHelper.getInstance(AddNewPerson.this).addContact(contactName, contactNum, "pic1", "video");
                // MainActivity loads the rows only in onCreate: CLEAR_TOP makes a fresh one.
                Intent intent = new Intent(AddNewPerson.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
