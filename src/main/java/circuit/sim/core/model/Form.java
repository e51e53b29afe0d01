package circuit.sim.core.model;

/**
 * Terminal layout of a switching element: where its terminals stand (as the painter draws them),
 * their numbers, and the terminal pairs closed at rest and when operated.
 */
public enum Form {
    NO(new int[][] {{0, 0}, {0, 120}}, PairedElement.NO, new int[][] {}, new int[][] {{0, 1}}),
    CO(new int[][] {{0, 0}, {-30, 120}, {30, 120}}, PairedElement.CO, new int[][] {{0, 1}}, new int[][] {{0, 2}}),
    NCNO(new int[][] {{0, 0}, {0, 120}, {60, 0}, {60, 120}}, PairedElement.NCNO, new int[][] {{0, 1}}, new int[][] {{2, 3}}),
    CROSS(NCNO.terminals, PairedElement.NCNO, new int[][] {{0, 1}, {2, 3}}, new int[][] {{0, 3}, {2, 1}}),
    POLE1(1), POLE2(2), POLE3(3), POLE4(4);

    public final int[][] terminals, rest, work;
    public final String[][] table;

    Form(int[][] terminals, String[][] table, int[][] rest, int[][] work) {
        this.terminals = terminals;
        this.table = table;
        this.rest = rest;
        this.work = work;
    }

    /** n poles side by side, 60 apart, terminals numbered 1, 2, 3...; open at rest. */
    Form(int n) {
        terminals = new int[2 * n][];
        table = new String[2 * n][];
        rest = new int[0][];
        work = new int[n][];
        for (int i = 0; i < 2 * n; i++) {
            terminals[i] = new int[] {60 * (i / 2), 120 * (i % 2)};
            table[i] = new String[] {String.valueOf(i + 1)};
        }
        for (int i = 0; i < n; i++) work[i] = new int[] {2 * i, 2 * i + 1};
    }
}
