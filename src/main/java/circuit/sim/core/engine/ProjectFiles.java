/*
 * Saves and loads a project as "@"-separated text. write stores the output of serialize under the
 * project name, read returns the lines of that file or of the bundled asset of that name, and
 * restore rebuilds the elements from those lines. Links name their ends by index among the
 * non-link elements and by index in the owner's subBlocks. serialize therefore writes every
 * element before any link, and restore depends on that order.
 */
package circuit.sim.core.engine;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import circuit.sim.core.model.Block;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.model.Rotatable;
import circuit.sim.core.parts.wiring.Link;
import circuit.sim.core.types.EditMode;
import circuit.sim.core.types.Rotation;
import circuit.sim.core.types.Label;

/**
 * A project as text, fields joined by "@". The header: "relay", the name, the edit mode and the
 * nine view-matrix values. Then one line per element: "e", class, x, y, rotation, label, prefix,
 * pair, delay, on time, off time, colour, closed at rest, position, comment; then one per link:
 * "l", and element and terminal index of each end.
 */
public final class ProjectFiles {
    private static final String E = "e", L = "l";

    private ProjectFiles() {
    }

    /** The saved project of that name, else the example of that name that ships with the app. */
    public static ArrayList<String> read(Context context, String name) {
        ArrayList<String> lines = new ArrayList<>();
        try {
            InputStream in;
            // A missing private file is not an error: the same name is then opened from the
            // assets, and only a failure there surfaces, as an UncheckedIOException.
            try {
                in = context.openFileInput(name);
            } catch (FileNotFoundException e) {
                in = context.getAssets().open(name);
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) lines.add(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return lines;
    }

    /** Writes the project under its name in the app's storage and says so; answers whether it was written. */
    public static boolean write(Workspace workspace) {
        // MODE_PRIVATE replaces any existing file of that name. On an IOException the user sees
        // the message, and the false result lets askName put the previous name back.
        try (OutputStream out = workspace.activity.openFileOutput(workspace.projectName, Context.MODE_PRIVATE)) {
            out.write(serialize(workspace).getBytes(StandardCharsets.UTF_8));
            Toast.makeText(workspace.activity, "Saved as " + workspace.projectName, Toast.LENGTH_SHORT).show();
            return true;
        } catch (IOException e) {
            workspace.activity.dialogHelper.showMessage("Could not save: " + e.getMessage());
            return false;
        }
    }

    public static String serialize(Workspace workspace) {
        // Header fields in order: "relay", the name, the edit mode ordinal, then the matrix
        // values. A name containing "@" would shift every later field.
        StringBuilder text = new StringBuilder("relay@" + workspace.projectName + "@" + workspace.touch.editMode.ordinal());
        // getValues fills the touch handler's own array with the matrix's nine floats, and each is
        // appended as text.
        workspace.touch.matrix.getValues(workspace.touch.matrixValues);
        for (float v : workspace.touch.matrixValues) text.append('@').append(v);
        List<Block> blocks = new ArrayList<>();
        for (Component c : workspace.elements) {
            if (c instanceof Link) continue;
            Block b = (Block) c;
            blocks.add(b);
            PairedElement p = b instanceof PairedElement ? (PairedElement) b : null;
            Driver d = b instanceof Driver ? (Driver) b : null;
            // Always fifteen fields. Where an element lacks a feature, a default is written: R0
            // for rotation, 0 for pair, false for closed at rest, "-" for no position. The comment
            // comes last so that restore's split limit keeps it whole.
            text.append('\n').append(String.join("@", E, b.getClass().getName(), "" + b.x, "" + b.y,
                    b instanceof Rotatable ? ((Rotatable) b).rotation.name() : Rotation.R0.name(), b.label, b.prefix,
                    "" + (p != null ? p.selection : 0), "" + b.delay, "" + b.onTime, "" + b.offTime, "" + b.colorIndex,
                    "" + (p != null && p.closedAtRest), d != null && d.position() != null ? d.position().name() : "-", b.comment));
        }
        for (Component c : workspace.elements) {
            if (!(c instanceof Link)) continue;
            Link link = (Link) c;
            // Element indices count only non-link elements, which matches the blocks list that
            // restore builds in the same order.
            text.append('\n').append(String.join("@", L, "" + blocks.indexOf(link.from.owner), "" + link.from.owner.subBlocks.indexOf(link.from),
                    "" + blocks.indexOf(link.to.owner), "" + link.to.owner.subBlocks.indexOf(link.to)));
        }
        return text.toString();
    }

    /** Rebuilds the elements and links of a project read by read; the header is the first line. */
    public static void restore(List<String> text, Workspace workspace, int editMode)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        List<Block> blocks = new ArrayList<>();
        for (String line : text.subList(1, text.size())) {
            // With the limit of 15, a comment "a@b" stays whole in f[14] instead of being cut at
            // the "@".
            String[] f = line.split("@", 15);
            if (f[0].equals(E)) {
                Block b;
                try {
                    // Creates the class named in the file by reflection, through a public
                    // (Workspace, int, int) constructor given the saved x and y. A missing
                    // constructor, or one that throws, is rethrown as an InstantiationException
                    // naming the class.
                    b = (Block) Class.forName(f[1]).getConstructor(Workspace.class, int.class, int.class)
                            .newInstance(workspace, Integer.parseInt(f[2]), Integer.parseInt(f[3]));
                } catch (NoSuchMethodException | InvocationTargetException e) {
                    throw new InstantiationException(f[1] + ": " + e);
                }
                if (b instanceof Rotatable) ((Rotatable) b).setRotation(Rotation.valueOf(f[4]));
                b.setLabel(f[5]);
                b.setPrefix(f[6]);
                b.setDelay(Integer.parseInt(f[8]));
                b.setOnTime(Integer.parseInt(f[9]));
                b.setOffTime(Integer.parseInt(f[10]));
                b.colorIndex = Integer.parseInt(f[11]);
                b.comment = f[14];
                if (b instanceof PairedElement) {
                    ((PairedElement) b).setClosedAtRest(Boolean.parseBoolean(f[12]));
                    ((PairedElement) b).select(Integer.parseInt(f[7]));
                }
                // serialize writes a position other than "-" only for drivers, so this cast holds
                // for its output.
                if (!f[13].equals("-")) ((Driver) b).setPosition(Label.valueOf(f[13]));
                blocks.add(b);
                workspace.elements.add(b);
            } else if (f[0].equals(L)) {
                // f[1] and f[3] are element indices and f[2] and f[4] are terminal indices into
                // each owner's subBlocks.
                Driver from = (Driver) blocks.get(Integer.parseInt(f[1])), to = (Driver) blocks.get(Integer.parseInt(f[3]));
                workspace.elements.add(new Link(workspace, from.subBlocks.get(Integer.parseInt(f[2])), to.subBlocks.get(Integer.parseInt(f[4]))));
            }
        }
        workspace.touch.editMode = EditMode.values()[editMode];
        // Runs after every element has been added, so following contacts find their leaders
        // whatever their order in the file.
        workspace.controller.updateLinks();
    }
}
