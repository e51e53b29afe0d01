/*
 * Shows a fixed list of example circuits. onCreate backs a list view with a CircuitListAdapter
 * over two parallel lists, one of names and one of info texts, and fills them with five entries.
 * The back key returns to MainActivity by starting it and closing this screen.
 */
package com.obvaro.simurelayfree;

import androidx.appcompat.app.AppCompatActivity;

import com.obvaro.simurelayfree.Activities.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import circuit.sim.model.CircuitListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExamplesActivity extends AppCompatActivity  {

    public List<String> circuitNames;
    public List<String> circuitInfos;
    public ListView listView;
    public CircuitListAdapter adapter;
    public MApp app;

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examples);

        // requireNonNull throws if the theme provides no action bar, so this screen needs one in
        // order to open.
        Objects.requireNonNull(getSupportActionBar()).setTitle("Examples");

        app = (MApp) getApplicationContext();

        circuitNames = new ArrayList<>();
        circuitInfos = new ArrayList<>();
        listView = findViewById(R.id.listViewExample);
        adapter = new CircuitListAdapter(app, listView.getContext(), circuitNames, circuitInfos, R.layout.row_load_circuit_example, this);
        listView.setAdapter(adapter);

        // Names and infos are added in pairs, so index i of one list matches index i of the other.
        circuitNames.add("circuit1");
        circuitInfos.add("info circuit 1");
        circuitNames.add("circuit6");
        circuitInfos.add("info circuit 6");
        circuitNames.add("circuit5");
        circuitInfos.add("info circuit 5");
        circuitNames.add("circuit2");
        circuitInfos.add("info circuit 2");
        circuitNames.add("circuit1");
        circuitInfos.add("info circuit 1");

        listView.invalidate();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Returning true consumes the back key so the default back handling does not also run;
        // other keys go to the superclass.
        if( keyCode == KeyEvent.KEYCODE_BACK ) {
            startActivity(new Intent(ExamplesActivity.this, MainActivity.class));
            this.finish();
            return true;
        }else{
            return super.onKeyDown( keyCode, event );
        }
    }
}
