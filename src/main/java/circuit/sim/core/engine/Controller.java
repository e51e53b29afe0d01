package circuit.sim.core.engine;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import circuit.sim.core.model.Block;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Junction;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.parts.wiring.Link;

/**
 * Edits the element list and runs the simulation. A solve joins terminals into nets (links and
 * the closed paths inside devices), spreads the sources' potentials over them, and lets every
 * device update from what its terminals see, again until nothing changes.
 */
public class Controller {
    public static final int L1 = 1, L2 = 2, L3 = 4, N = 8, PLUS = 16, MINUS = 32, PE = 64;
    public static final int PHASES = L1 | L2 | L3, SUPPLY = PHASES | PLUS, RETURN = N | MINUS | PE;

    public final Workspace workspace;
    public final ProjectActivity activity;
    private final List<Junction[]> joins = new ArrayList<>();
    private final List<Junction[]> passes = new ArrayList<>();
    // raw sounds wanted by the sounding elements in this frame
    public final Set<Integer> sounds = new HashSet<>();

    public Controller(Workspace workspace) {
        this.workspace = workspace;
        this.activity = workspace.activity;
    }

    /** Adds a new element; a number that must be unique moves on to the first free one. */
    public void add(Block block) {
        if (block instanceof Driver && block.uniqueNumber) {
            List<String> used = usedLabels((Driver) block);
            int n = Integer.parseInt(block.label);
            while (used.contains(block.prefix + n) && n < block.maxNumber) n++;
            block.setLabel(String.valueOf(n));
        }
        workspace.elements.add(block);
        updateLinks();
    }

    /** Prefix and number of every other driver whose number is unique. */
    public List<String> usedLabels(Driver driver) {
        List<String> used = new ArrayList<>();
        for (Component c : workspace.elements) {
            if (c != driver && c instanceof Driver && c.uniqueNumber) used.add(c.prefix + c.label);
        }
        return used;
    }

    /** Links every following contact to the driver of the same prefix and number. */
    public void updateLinks() {
        List<Driver> drivers = drivers();
        for (Driver d : drivers) {
            d.linked = false;
            d.leader = null;
        }
        for (Driver d : drivers) {
            if (!(d instanceof PairedElement) || !((PairedElement) d).follows) continue;
            for (Driver leader : drivers) {
                if (leader.uniqueNumber && leader.maxNumber > 0 && leader.prefix.equals(d.prefix) && leader.label.equals(d.label)) {
                    d.leader = leader;
                    d.linked = true;
                    leader.linked = true;
                }
            }
        }
    }

    public void save(Workspace workspace, boolean saveAs) {
        if (workspace.projectName == null || saveAs) activity.dialogHelper.askName(workspace);
        else ProjectFiles.write(workspace);
    }

    private List<Driver> drivers() {
        List<Driver> drivers = new ArrayList<>();
        for (Component c : workspace.elements) if (c instanceof Driver) drivers.add((Driver) c);
        return drivers;
    }

    // --- simulation ---

    /** Joins two terminals into one net. */
    public void join(Junction a, Junction b) {
        joins.add(new Junction[] {a, b});
    }

    /** One way, as a diode: supply passes from a to b, return from b to a. */
    public void pass(Junction a, Junction b) {
        passes.add(new Junction[] {a, b});
    }

    public void feed(Junction j, int potential) {
        j.potential |= potential;
    }

    /** A load between a and b is energised by a phase and N, two phases, or + and -. */
    public static boolean powered(int a, int b) {
        int pa = a & PHASES, pb = b & PHASES;
        return pa != 0 && (b & N) != 0 || pb != 0 && (a & N) != 0
                || pa != 0 && pb != 0 && pa != pb
                || (a & PLUS) != 0 && (b & MINUS) != 0 || (b & PLUS) != 0 && (a & MINUS) != 0;
    }

    private void solve(List<Driver> drivers) {
        joins.clear();
        passes.clear();
        for (Driver d : drivers) for (Junction j : d.subBlocks) j.potential = 0;
        for (Component c : workspace.elements) {
            if (c instanceof Link) join(((Link) c).from, ((Link) c).to);
        }
        for (Driver d : drivers) d.connect(this);
        for (Driver d : drivers) d.feed(this);
        boolean changed = true;
        while (changed) {
            changed = false;
            for (Junction[] j : joins) {
                int p = j[0].potential | j[1].potential;
                changed |= p != j[0].potential || p != j[1].potential;
                j[0].potential = p;
                j[1].potential = p;
            }
            for (Junction[] j : passes) {
                int to = j[1].potential | (j[0].potential & SUPPLY), from = j[0].potential | (j[1].potential & RETURN);
                changed |= to != j[1].potential || from != j[0].potential;
                j[1].potential = to;
                j[0].potential = from;
            }
        }
    }

    /** Advances the circuit by dt seconds: solves and updates until the devices settle. */
    public void simulate(float dt) {
        List<Driver> drivers = drivers();
        boolean changed = true;
        for (int pass = 0; changed && pass < 50; pass++) {
            solve(drivers);
            changed = false;
            sounds.clear();
            for (Driver d : drivers) changed |= d.update(this, pass == 0 ? dt : 0);
        }
        workspace.soundPlayer.play(sounds);
    }
}
