package com.obvaro.simurelayfree.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvaro.simurelayfree.R;

/** The start screen: its one button opens the editor on a new project. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnNewProject).setOnClickListener(v -> startActivity(new Intent(this, ProjectActivity.class)));
    }
}
