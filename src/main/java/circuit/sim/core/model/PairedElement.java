package circuit.sim.core.model;

import java.util.List;

import circuit.sim.core.engine.Controller;

/**
 * A switching element: its terminals (parts) are numbered in pairs chosen from labelTable (one row
 * per terminal, one column per choice). Its Form tells the terminal pairs closed at rest and when
 * operated; closedAtRest swaps them (an NC contact, a fuse, or the panel's open/closed toggle). A
 * contact that follows a leader (the coil or switch of its prefix and number) is operated while
 * the leader's output is on.
 */
public abstract class PairedElement extends PrefixedElement {
    public static final String[][] NO = {{"13", "23", "33", "43"}, {"14", "24", "34", "44"}};
    public static final String[][] NC = {{"11", "21", "31", "41"}, {"12", "22", "32", "42"}};
    public static final String[][] CO = {{"11", "21", "31", "41"}, {"12", "22", "32", "42"}, {"14", "24", "34", "44"}};
    public static final String[][] NCNO = {{"11", "21", "31", "41"}, {"12", "22", "32", "42"},
            {"13", "23", "33", "43"}, {"14", "24", "34", "44"}};

    public String[][] labelTable;
    public int selection;
    public final List<Junction> parts = subBlocks;
    public boolean operated, closedAtRest;
    public final boolean follows;
    public final Form form;

    protected PairedElement(String prefix, boolean follows, Form form, boolean closedAtRest) {
        super(prefix);
        this.follows = follows;
        this.form = form;
        uniqueNumber = !follows;
        setClosedAtRest(closedAtRest);
    }

    /** Terminal numbers of an NO contact (closed false) or an NC one (closed true). */
    protected String[][] table(boolean closed) {
        return closed ? NC : NO;
    }

    public void select(int selection) {
        this.selection = selection;
        for (int i = 0; i < parts.size(); i++) parts.get(i).label = labelTable[i][selection];
    }

    @Override
    protected void terminals() {
        for (int[] t : form.terminals) terminal(t[0], t[1]);
        select(selection);
    }

    /** The open/closed kind of the contact; a single contact's numbers follow it. */
    public void setClosedAtRest(boolean closedAtRest) {
        this.closedAtRest = closedAtRest;
        labelTable = form == Form.NO ? table(closedAtRest) : form.table;
        if (workspace != null) {
            select(selection);
            moveTo(x, y);
        }
    }

    @Override
    public void connect(Controller c) {
        for (int[] pair : operated != closedAtRest ? form.work : form.rest) c.join(parts.get(pair[0]), parts.get(pair[1]));
    }

    /** The state a following contact takes from its leader; timed contacts delay it. */
    protected boolean follow(boolean leaderOn, float dt) {
        return leaderOn;
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = operated;
        if (follows) operated = follow(leader != null && leader.output, dt);
        output = operated;
        return before != operated;
    }

    @Override
    public void reset() {
        super.reset();
        operated = false;
    }
}
