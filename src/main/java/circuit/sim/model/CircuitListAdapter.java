/*
 * Backs a list view with two parallel string lists, one name and one info line per row, and makes
 * a tap on a row start ProjectActivity with that row's name in the "load" extra. getCount, getItem
 * and getView all index by position into these lists, so infos must be at least as long as names.
 */
package circuit.sim.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaro.simurelayfree.Activities.ProjectActivity;
import com.obvaro.simurelayfree.R;

import java.util.List;

/** One row per project name with its info; a tap opens the editor with that project loaded. */
public class CircuitListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Parallel lists: row i shows names[i] over infos[i], and the row count comes from names
     * alone.
     */
    private final List<String> names, infos;
    private final int rowLayout;
    private final Activity activity;

    public CircuitListAdapter(Application app, Context context, List<String> names, List<String> infos, int rowLayout, Activity activity) {
        this.context = context;
        this.names = names;
        this.infos = infos;
        this.rowLayout = rowLayout;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it belongs to a slot in the list rather than to a
        // project name.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A recycled row is kept as it is; only its two texts and its click listener are replaced
        // below.
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        String name = names.get(position);
        ((TextView) row.findViewById(R.id.textViewName)).setText(name);
        ((TextView) row.findViewById(R.id.textViewInfo)).setText(infos.get(position));
        // The name is captured at each bind, so a reused row opens the project it currently shows.
        row.setOnClickListener(v -> activity.startActivity(new Intent(activity, ProjectActivity.class).putExtra("load", name)));
        return row;
    }
}
