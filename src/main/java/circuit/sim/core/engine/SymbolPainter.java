/*
 * Builds vector outlines of relay-logic and schematic symbols into a caller's Path, in a frame
 * where a symbol's leads run from y down to y+120 and neighbouring poles or phases sit 60 apart.
 * Each public draw method first rewinds the Path, then composes it from shared shapers (poles,
 * changeover, selector, breaker, overload, machine, wires) that end in the stroke primitives at
 * the bottom. Text outlines come from the one Paint and arcs are framed in the one RectF, so both
 * are overwritten on every call and two threads drawing at once would disturb each other.
 */
package circuit.sim.core.engine;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import circuit.sim.core.types.ElementType;
import circuit.sim.core.types.MotorType;

/** Adds the strokes of every relay-logic symbol to a Path; the symbol buttons and the workspace draw with the same calls. */
public class SymbolPainter {

    /** Marks a pole or its actuator can carry: the ElementType kinds plus the painter's own. */
    private enum Mark { DEFAULT, DELAY_ON, DELAY_OFF, SWITCH, BUTTON, CONTACTOR, FUSE, ISOLATOR, EMERGENCY, LIMIT, BREAKER }

    /**
     * Centre alignment makes every x passed to textPath the middle of the text; label offsets for
     * it to place a left edge.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch bounds for arcs and the residual-current oval; set immediately before each use.
     */
    private final RectF oval = new RectF();

    public SymbolPainter() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** A new Path holding the outline of text, centred at x with its baseline at y. */
    public Path textPath(String text, float x, float y, float size) {
        // A fresh Path is returned, so callers append it with addPath; the shared paint keeps this
        // text size afterwards.
        Path path = new Path();
        paint.setTextSize(size);
        paint.getTextPath(text, 0, text.length(), x, y, path);
        return path;
    }

    // ---- contacts: plain, button, switch, emergency and limit actuated ----

    public void drawContactNo(Path p, float x, float y, boolean on, ElementType t) { contact(p, x, y, "O", on, mark(t)); }

    /**
     * Kind strings go to contact: "C" one NC pole, "X" a changeover, "CO" an NC pole at x and an
     * NO pole at x+60 joined by a dash; t picks the actuator mark through mark.
     */
    public void drawContactNc(Path p, float x, float y, boolean on, ElementType t) { contact(p, x, y, "C", on, mark(t)); }

    public void drawContactCCo(Path p, float x, float y, boolean on, ElementType t) { contact(p, x, y, "X", on, mark(t)); }

    public void drawContactNcNo(Path p, float x, float y, boolean on, ElementType t) { contact(p, x, y, "CO", on, mark(t)); }

    /**
     * The button, switch, emergency and limit variants always pass on as false with a fixed mark,
     * so they only show the rest position.
     */
    public void drawButtonNo(Path p, float x, float y) { contact(p, x, y, "O", false, Mark.BUTTON); }

    public void drawButtonNc(Path p, float x, float y) { contact(p, x, y, "C", false, Mark.BUTTON); }

    public void drawButtonCCo(Path p, float x, float y) { contact(p, x, y, "X", false, Mark.BUTTON); }

    public void drawButtonNcNo(Path p, float x, float y) { contact(p, x, y, "CO", false, Mark.BUTTON); }

    public void drawSwitchNo(Path p, float x, float y) { contact(p, x, y, "O", false, Mark.SWITCH); }

    public void drawSwitchNc(Path p, float x, float y) { contact(p, x, y, "C", false, Mark.SWITCH); }

    public void drawSwitchCCo(Path p, float x, float y) { contact(p, x, y, "X", false, Mark.SWITCH); }

    public void drawSwitchNcNo(Path p, float x, float y) { contact(p, x, y, "CO", false, Mark.SWITCH); }

    public void drawEmergencyNo(Path p, float x, float y) { contact(p, x, y, "O", false, Mark.EMERGENCY); }

    public void drawEmergencyNc(Path p, float x, float y) { contact(p, x, y, "C", false, Mark.EMERGENCY); }

    public void drawEmergencyCCo(Path p, float x, float y) { contact(p, x, y, "X", false, Mark.EMERGENCY); }

    public void drawEmergencyNcNo(Path p, float x, float y) { contact(p, x, y, "CO", false, Mark.EMERGENCY); }

    public void drawLimitNo(Path p, float x, float y) { contact(p, x, y, "O", false, Mark.LIMIT); }

    public void drawLimitNc(Path p, float x, float y) { contact(p, x, y, "C", false, Mark.LIMIT); }

    public void drawLimitCCo(Path p, float x, float y) { contact(p, x, y, "X", false, Mark.LIMIT); }

    public void drawLimitNcNo(Path p, float x, float y) { contact(p, x, y, "CO", false, Mark.LIMIT); }

    /** Two poles, straight at rest, crossed when operated. */
    public void drawCrossover(Path p, float x, float y, boolean on, ElementType t) {
        // Pole i stands at x+60·i; when on, its blade runs from its own contact at y+40 to the
        // other column's contact at y+80 (i=0 to x+60, i=1 to x), so the blades cross.
        p.rewind();
        for (int i = 0; i < 2; i++) {
            float px = x + 60 * i;
            line(p, px, y, px, y + 40);
            line(p, px, y + 80, px, y + 120);
            circle(p, px, y + 40, 3);
            circle(p, px, y + 80, 3);
            line(p, px, y + 40, on ? x + 60 - 60 * i : px, y + 80);
        }
        dash(p, x, x + 60, y + 60);
        // The actuator joins at x, the first column, whatever the blade positions.
        actuator(p, x, x, y, mark(t));
    }

    // ---- selectors ----

    public void drawSwitch3P(Path p, float x, float y) {
        p.rewind();
        // The blade points down-left to the first position (x-60, y+80), the one labelled "I".
        selector(p, x, y, "I II III", x - 60, y + 80);
    }

    public void drawSwitch3PO(Path p, float x, float y) {
        p.rewind();
        // The blade stops at (x, y+72) above the middle position, whose "0" label has no lower
        // lead, so the rest position connects nothing.
        selector(p, x, y, "I 0 II", x, y + 72);
    }

    // ---- multi-pole switching devices ----

    public void drawOnePole(Path p, float x, float y, boolean on, ElementType t) {
        p.rewind();
        // A null ElementType gives plain poles with no actuator.
        poles(p, x, y, "O", on, mark(t), false);
    }

    public void drawTwoPole(Path p, float x, float y, boolean on, ElementType t, boolean neutral) {
        p.rewind();
        // neutral adds an "N" to the right of the last pole.
        poles(p, x, y, "OO", on, mark(t), neutral);
    }

    public void drawThreePole(Path p, float x, float y, boolean on, ElementType t) {
        p.rewind();
        poles(p, x, y, "OOO", on, mark(t), false);
    }

    public void drawFourPole(Path p, float x, float y, boolean on, ElementType t, boolean neutral) {
        p.rewind();
        poles(p, x, y, "OOOO", on, mark(t), neutral);
    }

    public void drawContactor2(Path p, float x, float y) {
        p.rewind();
        // Contactor poles are always drawn open, each with the half-circle that pole adds at y+40.
        poles(p, x, y, "OO", false, Mark.CONTACTOR, false);
    }

    public void drawContactor3(Path p, float x, float y) {
        p.rewind();
        poles(p, x, y, "OOO", false, Mark.CONTACTOR, false);
    }

    public void drawContactor4(Path p, float x, float y) {
        p.rewind();
        poles(p, x, y, "OOOO", false, Mark.CONTACTOR, false);
    }

    // ---- fuses ----

    public void drawFuse1(Path p, float x, float y) { fuses(p, x, y, 1); }

    /**
     * Each fuse is a straight lead through a 20 by 60 box, with no blade.
     */
    public void drawFuse3(Path p, float x, float y) { fuses(p, x, y, 3); }

    // ---- circuit breakers: plain (B), residual-current (D), magnetic (M), magneto-thermal (T) ----

    public void drawBreaker1(Path p, float x, float y) { breaker(p, x, y, 1, false, false, 'B'); }

    /**
     * The plain 'B' breakers take no on flag and are always drawn open.
     */
    public void drawBreaker2(Path p, float x, float y) { breaker(p, x, y, 2, false, false, 'B'); }

    public void drawBreaker3(Path p, float x, float y) { breaker(p, x, y, 3, false, false, 'B'); }

    public void drawBreaker4(Path p, float x, float y) { breaker(p, x, y, 4, false, false, 'B'); }

    /**
     * The 'D', 'M' and 'T' kinds pass on and neutral straight through to poles.
     */
    public void drawDBreaker1(Path p, float x, float y, boolean on) { breaker(p, x, y, 1, on, false, 'D'); }

    public void drawDBreaker2(Path p, float x, float y, boolean on, boolean neutral) { breaker(p, x, y, 2, on, neutral, 'D'); }

    public void drawDBreaker4(Path p, float x, float y, boolean on, boolean neutral) { breaker(p, x, y, 4, on, neutral, 'D'); }

    public void drawMBreaker1(Path p, float x, float y, boolean on) { breaker(p, x, y, 1, on, false, 'M'); }

    public void drawMBreaker2(Path p, float x, float y, boolean on, boolean neutral) { breaker(p, x, y, 2, on, neutral, 'M'); }

    public void drawMBreaker3(Path p, float x, float y, boolean on) { breaker(p, x, y, 3, on, false, 'M'); }

    public void drawMBreaker4(Path p, float x, float y, boolean on, boolean neutral) { breaker(p, x, y, 4, on, neutral, 'M'); }

    public void drawMtBreaker1(Path p, float x, float y, boolean on) { breaker(p, x, y, 1, on, false, 'T'); }

    public void drawMtBreaker2(Path p, float x, float y, boolean on, boolean neutral) { breaker(p, x, y, 2, on, neutral, 'T'); }

    public void drawMtBreaker3(Path p, float x, float y, boolean on) { breaker(p, x, y, 3, on, false, 'T'); }

    public void drawMtBreaker4(Path p, float x, float y, boolean on, boolean neutral) { breaker(p, x, y, 4, on, neutral, 'T'); }

    // ---- thermal overloads and phase-failure relay ----

    public void drawOverload1(Path p, float x, float y, boolean on, boolean leads, String text) { overload(p, x, y, 1, on, leads, text); }

    /**
     * n sets how many phase boxes overload draws, 60 apart.
     */
    public void drawOverload2(Path p, float x, float y, boolean on, boolean leads, String text) { overload(p, x, y, 2, on, leads, text); }

    public void drawOverload3(Path p, float x, float y, boolean on, boolean leads, String text) { overload(p, x, y, 3, on, leads, text); }

    public void drawPhaseFailure(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        // Leads go to the phase columns x, x+60 and x+120; the box x-20..x+140 overhangs the outer
        // two by 20.
        for (int i = 0; leads && i < 3; i++) line(p, x + 60 * i, y, x + 60 * i, y + 40);
        rect(p, x - 20, y + 40, x + 140, y + 100);
        // The operated state is an inner outline inset by 5 on each side.
        if (on) rect(p, x - 15, y + 45, x + 135, y + 95);
        p.addPath(textPath("3~", x + 60, y + 80, 28));
        // The caption starts 10 right of the box's right edge.
        caption(p, text, x + 150, y + 75);
    }

    // ---- coils ----

    public void drawCoil(Path p, float x, float y, String text) {
        p.rewind();
        coilBox(p, x, y);
        // Centred in the box (y+40 to y+80) on baseline y+68; null skips the text.
        if (text != null) p.addPath(textPath(text, x, y + 68, 24));
    }

    /** Impulse relay coil: a stepped line in the box. */
    public void drawImpulseCoil(Path p, float x, float y) {
        p.rewind();
        coilBox(p, x, y);
        // The step runs from the right half at y+50 down to the left half at y+70.
        poly(p, x + 30, y + 50, x, y + 50, x, y + 70, x - 30, y + 70);
    }

    /** Timer relay coil: a cross for delay-on, hatching for delay-off, both in a wider box for on/off. */
    public void drawTimerCoil(Path p, float x, float y, boolean on, boolean off) {
        p.rewind();
        // With both delays the box widens to ±50 and the bar moves to x-10; the cross fills the 20
        // left of the bar and hatching starts where the cross ends. Example, on and off: box
        // x-50..x+50, bar x-10, cross x-30..x-10, hatching x-30 to x-48; on only: box ±40, bar
        // x-20, cross x-40..x-20.
        float half = on && off ? 50 : 40, bar = on && off ? x - 10 : x - 20, hatch = on ? bar - 20 : bar;
        wires(p, x, y, 40, 80, true);
        rect(p, x - half, y + 40, x + half, y + 80);
        line(p, bar, y + 40, bar, y + 80);
        if (on) {
            line(p, bar - 20, y + 40, bar, y + 80);
            line(p, bar, y + 40, bar - 20, y + 80);
        }
        for (int i = 0; off && i < 20; i += 2) line(p, hatch - i, y + 40, hatch - i, y + 80);
    }

    public void drawSolenoidCoil(Path p, float x, float y, boolean on, String text) {
        p.rewind();
        coilBox(p, x, y);
        line(p, x - 40, y + 80, x + 40, y + 40);
        // The operated state is an inner outline inset by 5.
        if (on) rect(p, x - 35, y + 45, x + 35, y + 75);
        caption(p, text, x + 50, y + 65);
    }

    public void drawCoilFlasher(Path p, float x, float y) {
        p.rewind();
        coilBox(p, x, y);
        poly(p, x - 30, y + 70, x - 20, y + 70, x - 20, y + 50, x - 5, y + 50, x - 5, y + 70,
                x + 10, y + 70, x + 10, y + 50, x + 25, y + 50, x + 25, y + 70, x + 30, y + 70);
    }

    // ---- sources and supply terminals ----

    public void drawGenerator3(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        // The circle is centred on the middle phase column x+60, its bottom at y+75.
        machine(p, x + 60, y + 40, 35, "G", "3~");
        // Leads end at y+120 on columns x, x+60 and x+120, the outer ones bending at y+90; the
        // caption below starts 10 right of the circle.
        if (leads) phaseLeads(p, x + 60, y + 40, 35, y + 90, y + 120);
        if (on) rotation(p, x + 60, y + 40, 35);
        caption(p, text, x + 105, y + 45);
    }

    public void drawPowerSupply(Path p, float x, float y, boolean leads) {
        p.rewind();
        // The box spans both lead columns (x and x+60) with 20 to spare; leads leave its bottom
        // edge at y+70.
        rect(p, x - 20, y, x + 80, y + 70);
        p.addPath(textPath("+", x, y + 45, 30));
        p.addPath(textPath("-", x + 60, y + 45, 30));
        if (leads) {
            line(p, x, y + 70, x, y + 120);
            line(p, x + 60, y + 70, x + 60, y + 120);
        }
    }

    public void drawSourceTerminal(Path p, float x, float y, boolean leads, String name) {
        p.rewind();
        terminal(p, x, y, leads, name);
    }

    public void drawSourceL1L2L3(Path p, float x, float y, boolean leads) {
        p.rewind();
        // Terminals L1, L2, L3 sit at x, x+60, x+120; the N variant adds a fourth at x+180.
        for (int i = 0; i < 3; i++) terminal(p, x + 60 * i, y, leads, "L" + (i + 1));
    }

    public void drawSourceL1L2L3N(Path p, float x, float y, boolean leads) {
        p.rewind();
        for (int i = 0; i < 3; i++) terminal(p, x + 60 * i, y, leads, "L" + (i + 1));
        terminal(p, x + 180, y, leads, "N");
    }

    public void drawGnd(Path p, float x, float y) {
        p.rewind();
        // Three bars of shrinking width, 8 apart.
        line(p, x, y, x, y + 40);
        line(p, x - 20, y + 40, x + 20, y + 40);
        line(p, x - 12, y + 48, x + 12, y + 48);
        line(p, x - 5, y + 56, x + 5, y + 56);
    }

    public void drawBattery(Path p, float x, float y) {
        p.rewind();
        // Long plate at y+54 and short plate at y+66 with the leads stopping on them; the small
        // cross up and to the right is a plus sign.
        wires(p, x, y, 54, 66, true);
        line(p, x - 30, y + 54, x + 30, y + 54);
        line(p, x - 15, y + 66, x + 15, y + 66);
        line(p, x + 36, y + 44, x + 46, y + 44);
        line(p, x + 41, y + 39, x + 41, y + 49);
    }

    public void drawDiode(Path p, float x, float y) {
        p.rewind();
        wires(p, x, y, 45, 75, true);
        // The triangle points down onto the bar at y+75, so both leads end on the body.
        tri(p, x - 20, y + 45, x + 20, y + 45, x, y + 75);
        line(p, x - 20, y + 75, x + 20, y + 75);
    }

    // ---- wiring: page arrows and junctions ----

    public void drawArrowSource(Path p, float x, float y) {
        p.rewind();
        line(p, x, y, x, y + 40);
        // Stem first, then a downward triangle at its lower end; the destination arrow reverses
        // the order.
        tri(p, x - 12, y + 40, x + 12, y + 40, x, y + 60);
    }

    public void drawArrowDestination(Path p, float x, float y) {
        p.rewind();
        tri(p, x - 12, y, x + 12, y, x, y + 20);
        line(p, x, y + 20, x, y + 60);
    }

    public void drawJunction90(Path p, float x, float y) {
        p.rewind();
        // A corner: down from (x, y), then right along y+60.
        poly(p, x, y, x, y + 60, x + 60, y + 60);
    }

    public void drawJunction3(Path p, float x, float y) {
        p.rewind();
        line(p, x - 60, y, x + 60, y);
        line(p, x, y, x, y + 60);
        // The radius-4 dot marks the joint.
        circle(p, x, y, 4);
    }

    public void drawJunction4(Path p, float x, float y) {
        p.rewind();
        line(p, x - 60, y, x + 60, y);
        line(p, x, y - 60, x, y + 60);
        circle(p, x, y, 4);
    }

    // ---- motors ----

    public void drawMotorAc(Path p, float x, float y, boolean leads, String text) {
        p.rewind();
        // The radius-35 circle centred at (x+30, y+90) meets columns x and x+60 at y+90-√(35²-30²)
        // ≈ y+72, so the leads stop on it.
        machine(p, x + 30, y + 90, 35, "M", "1~");
        if (leads) {
            line(p, x, y, x, y + 72);
            line(p, x + 60, y, x + 60, y + 72);
        }
        // The caption starts 10 right of the circle's right edge at x+65.
        caption(p, text, x + 75, y + 95);
    }

    public void drawMotor3Ph(Path p, float x, float y, boolean leads, String text) {
        p.rewind();
        // ty = y lies above the centre, so phaseLeads runs the leads upward from the circle's
        // upper half, outer ones bending at y+50.
        machine(p, x + 60, y + 100, 40, "M", "3~");
        if (leads) phaseLeads(p, x + 60, y + 100, 40, y + 50, y);
        caption(p, text, x + 110, y + 105);
    }

    public void drawMultiSpeedMotor(Path p, float x, float y, boolean leads, String text, MotorType m) {
        p.rewind();
        machine(p, x + 60, y + 90, 40, "M", "3~");
        if (leads) {
            // Two lead sets: up to y bending at y+40, and down to y+180 bending at y+140.
            phaseLeads(p, x + 60, y + 90, 40, y + 40, y);
            phaseLeads(p, x + 60, y + 90, 40, y + 140, y + 180);
        }
        // A null MotorType skips the tag; any value other than STAR_DELTA and DHALANDER is tagged
        // "2S".
        if (m != null) label(p, m == MotorType.STAR_DELTA ? "Y/D" : m == MotorType.DHALANDER ? "DAH" : "2S", x + 106, y + 86, 18);
        caption(p, text, x + 106, y + 112);
    }

    public void drawMotorDc(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        machine(p, x, y + 60, 35, "M", "=");
        // Gaps 25 and 95 are y+60∓35, so the leads touch the circle's top and bottom.
        wires(p, x, y, 25, 95, leads);
        if (on) rotation(p, x, y + 60, 35);
        caption(p, text, x + 50, y + 65);
    }

    // ---- signalling loads: lamp, bell, buzzer, siren, horn ----

    public void drawLamp(Path p, float x, float y, boolean on, boolean leads, String text, boolean flashing) {
        p.rewind();
        wires(p, x, y, 35, 85, leads);
        circle(p, x, y + 60, 25);
        // The cross ends are the 45° points of the radius-25 circle: 25·0.707 ≈ 17.7.
        line(p, x - 17.7f, y + 42.3f, x + 17.7f, y + 77.7f);
        line(p, x - 17.7f, y + 77.7f, x + 17.7f, y + 42.3f);
        if (on) {
            for (int sx = -1; sx <= 1; sx += 2) {
                // Four diagonal rays from radius 30 to 40 (30·0.707 ≈ 21.2, 40·0.707 ≈ 28.3), one
                // per sign pair of sx and sy.
                for (int sy = -1; sy <= 1; sy += 2) line(p, x + sx * 21.2f, y + 60 + sy * 21.2f, x + sx * 28.3f, y + 60 + sy * 28.3f);
            }
        }
        // The flashing mark "F" sits left of the circle.
        if (flashing) p.addPath(textPath("F", x - 42, y + 68, 22));
        caption(p, text, x + 50, y + 65);
    }

    public void drawRing(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        wires(p, x, y, 50, 80, leads);
        // Android arcs run clockwise from +x on a y-down screen, so start 180 sweep 180 is the
        // upper half: a dome from y+50 to its base at y+80, matching the lead gap.
        arc(p, x, y + 80, 30, 180, 180);
        line(p, x - 30, y + 80, x + 30, y + 80);
        if (on) sound(p, x, y + 65, 40);
        caption(p, text, x + 60, y + 65);
    }

    public void drawBuzzer(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        wires(p, x, y, 45, 75, leads);
        line(p, x - 30, y + 45, x + 30, y + 45);
        // Start 0 sweep 180 is the lower half, hanging from the line at y+45 down to y+75.
        arc(p, x, y + 45, 30, 0, 180);
        if (on) sound(p, x, y + 60, 40);
        caption(p, text, x + 60, y + 65);
    }

    public void drawSiren(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        wires(p, x, y, 35, 85, leads);
        circle(p, x, y + 60, 25);
        // The triangle points up inside the circle.
        tri(p, x - 12, y + 70, x + 12, y + 70, x, y + 48);
        if (on) sound(p, x, y + 60, 35);
        caption(p, text, x + 60, y + 65);
    }

    public void drawHorn(Path p, float x, float y, boolean on, boolean leads, String text) {
        p.rewind();
        wires(p, x, y, 50, 70, leads);
        rect(p, x - 10, y + 50, x + 5, y + 70);
        poly(p, x + 5, y + 55, x + 30, y + 42, x + 30, y + 78, x + 5, y + 65);
        // Small sound arcs centred on the horn's open mouth at x+30.
        if (on) sound(p, x + 30, y + 60, 10);
        caption(p, text, x + 60, y + 65);
    }

    // ---- switching helpers ----

    private static Mark mark(ElementType t) {
        // Null gives DEFAULT; otherwise the ElementType constant's name must also be a Mark
        // constant, as valueOf throws IllegalArgumentException for any other name.
        return t == null ? Mark.DEFAULT : Mark.valueOf(t.name());
    }

    /** One contact arrangement: "O" NO, "C" NC, "CO" NC+NO, "X" changeover. */
    private void contact(Path p, float x, float y, String kinds, boolean on, Mark m) {
        p.rewind();
        // Only the exact string "X" draws a changeover; any other string goes to poles, one pole
        // per character.
        if (kinds.equals("X")) changeover(p, x, y, on, m);
        else poles(p, x, y, kinds, on, m, false);
    }

    /** Poles 60 apart ('O' NO, 'C' NC) with a dashed link, the actuator and an optional "N" by the last. */
    private void poles(Path p, float x, float y, String kinds, boolean on, Mark m, boolean neutral) {
        float first = 0, last = 0;
        for (int i = 0; i < kinds.length(); i++) {
            // Any character other than 'C' is drawn as an NO pole.
            last = pole(p, x + 60 * i, y, kinds.charAt(i) == 'C', on, m);
            if (i == 0) first = last;
        }
        // The dash joins first and last blade at y+60; a single pole has nothing to link.
        if (kinds.length() > 1) dash(p, first, last, y + 60);
        actuator(p, first, x, y, m);
        // "N" is centred 20 right of the last pole: for "OO" at x=100 the last pole is at 160 and
        // "N" at 180.
        if (neutral) p.addPath(textPath("N", x + 60 * kinds.length() - 40, y + 30, 20));
    }

    /** One pole from (x,y) to (x,y+120), blade pivoting at y+80; returns the blade's x at y+60. */
    private float pole(Path p, float x, float y, boolean nc, boolean on, Mark m) {
        // touch holds when the blade meets its fixed contact: an NC pole at rest or an NO pole
        // operated.
        boolean touch = nc != on;
        // Open blades lean left to (x-22, y+44); a closed NC blade reaches (x+16, y+36) past the
        // NC stub, which runs x to x+14 at y+40; a closed NO blade ends at (x+6, y+38) by the top
        // lead.
        float tx = !touch ? x - 22 : nc ? x + 16 : x + 6;
        float ty = !touch ? y + 44 : nc ? y + 36 : y + 38;
        line(p, x, y, x, y + 40);
        if (nc) line(p, x, y + 40, x + 14, y + 40);
        blade(p, x, y + 80, tx, ty, m == Mark.FUSE);
        line(p, x, y + 80, x, y + 120);
        switch (m) {
            case CONTACTOR:
                // Start 270 sweep 180 is the right half-circle, drawn at the fixed contact.
                arc(p, x, y + 40, 6, 270, 180);
                break;
            case ISOLATOR:
                line(p, x - 8, y + 40, x + 8, y + 40);
                break;
            case BREAKER:
                line(p, x - 6, y + 34, x + 6, y + 46);
                line(p, x - 6, y + 46, x + 6, y + 34);
                break;
            default:
                break;
        }
        // Interpolates along the blade to y+60, 20 above the pivot. Open: -22·20/36 ≈ -12.2, so
        // dash and actuator meet it at x-12.2; closed NO: 6·20/42 ≈ x+2.9.
        return x + (tx - x) * 20 / (y + 80 - ty);
    }

    /** Changeover: common at the top, NC contact at x-30 and NO at x+30 below. */
    private void changeover(Path p, float x, float y, boolean on, Mark m) {
        line(p, x, y, x, y + 40);
        // The NC contact is an L: up from y+120 to y+80, then right to x-14.
        poly(p, x - 30, y + 120, x - 30, y + 80, x - 14, y + 80);
        line(p, x + 30, y + 120, x + 30, y + 80);
        // Pivot at y+40; the operated tip x+33 passes the NO post at x+30, the rest tip x-18 lies
        // by the NC stub's end at x-14, both at y+84.
        float tx = on ? x + 33 : x - 18;
        blade(p, x, y + 40, tx, y + 84, m == Mark.FUSE);
        // The blade drops 44 from pivot to tip, so at y+60 its x is x+(tx-x)·20/44; at rest
        // x-18·20/44 ≈ x-8.2.
        actuator(p, x + (tx - x) * 20 / 44, x, y, m);
    }

    /** Blade from pivot to tip; as a fuse it is drawn as a narrow rectangle around the line. */
    private void blade(Path p, float x0, float y0, float x1, float y1, boolean fuse) {
        line(p, x0, y0, x1, y1);
        if (!fuse) return;
        // (nx, ny) is the blade's unit normal scaled to 6, giving a 12-wide box centred on it; len
        // is never zero as every caller's tip is at another height than its pivot.
        float len = (float) Math.hypot(x1 - x0, y1 - y0), nx = -(y1 - y0) / len * 6, ny = (x1 - x0) / len * 6;
        poly(p, x0 + nx, y0 + ny, x1 + nx, y1 + ny, x1 - nx, y1 - ny, x0 - nx, y0 - ny);
        p.close();
    }

    /** Actuator mark left of the first pole, joined to its blade at (bx, y+60). */
    private void actuator(Path p, float bx, float x, float y, Mark m) {
        // ax, 40 left of the first pole, holds the operator head; cy = y+60 is where blades are
        // joined.
        float ax = x - 40, cy = y + 60;
        switch (m) {
            case DELAY_ON:
            case DELAY_OFF:
                // The line ends at x-46, the left end of the radius-8 arc centred at x-38;
                // DELAY_ON takes the lower half (start 0), DELAY_OFF the upper (start 180).
                line(p, bx, cy, x - 46, cy);
                arc(p, x - 38, cy, 8, m == Mark.DELAY_ON ? 0 : 180, 180);
                break;
            case SWITCH:
            case BUTTON:
            case EMERGENCY:
            case LIMIT:
                dash(p, ax, bx, cy);
                // Heads: SWITCH a stepped bracket, LIMIT a triangle with its tip at ax pointing
                // right, BUTTON and EMERGENCY a vertical bar.
                if (m == Mark.SWITCH) poly(p, ax - 6, y + 48, ax, y + 48, ax, y + 72, ax + 6, y + 72);
                else if (m == Mark.LIMIT) tri(p, ax, cy, ax - 10, y + 50, ax - 10, y + 70);
                else line(p, ax, y + 48, ax, y + 72);
                // EMERGENCY adds the left half of a radius-12 circle round the bar (from 90
                // through 180 to 270).
                if (m == Mark.EMERGENCY) arc(p, ax, cy, 12, 90, 180);
                break;
            // Other marks draw no actuator.
            default:
                break;
        }
    }

    /** Selector: common at the top, positions at x-60, x, x+60 ("0" = no contact), blade to (tx, ty). */
    private void selector(Path p, float x, float y, String labels, float tx, float ty) {
        // labels must split into at least three words; indexes 0 to 2 are read.
        String[] l = labels.split(" ");
        line(p, x, y, x, y + 40);
        for (int i = 0; i < 3; i++) {
            float cx = x - 60 + 60 * i;
            // A "0" position gets its label but no lower lead.
            if (!l[i].equals("0")) line(p, cx, y + 80, cx, y + 120);
            p.addPath(textPath(l[i], cx + 18, y + 110, 18));
        }
        line(p, x, y + 40, tx, ty);
        // The actuator meets the blade halfway along its x; in drawSwitch3P the blade ends at
        // y+80, so that point lies at y+60 as actuator expects.
        actuator(p, x + (tx - x) / 2, x, y, Mark.SWITCH);
    }

    private void fuses(Path p, float x, float y, int n) {
        p.rewind();
        for (int i = 0; i < n; i++) {
            float px = x + 60 * i;
            line(p, px, y, px, y + 120);
            rect(p, px - 10, y + 30, px + 10, y + 90);
        }
    }

    /** Breaker poles plus the kind's extra: 'D' toroid, 'M' coil square, 'T' coil square and thermal zig-zag. */
    private void breaker(Path p, float x, float y, int n, boolean on, boolean neutral, char kind) {
        p.rewind();
        // n must be 1 to 4: substring takes the first n poles of "OOOO" and throws outside that
        // range.
        poles(p, x, y, "OOOO".substring(0, n), on, Mark.BREAKER, neutral);
        if (kind == 'D') {
            // The toroid reaches from 20 left of the first pole to 20 right of the last, across
            // the lower leads between y+92 and y+108.
            oval.set(x - 20, y + 92, x + 60 * (n - 1) + 20, y + 108);
            p.addOval(oval, Path.Direction.CW);
        }
        // The kind test sits in the loop condition, so 'B' and 'D' skip the loop.
        for (int i = 0; i < n && (kind == 'M' || kind == 'T'); i++) {
            float px = x + 60 * i;
            rect(p, px - 6, y + 86, px + 6, y + 98);
            if (kind == 'T') poly(p, px - 6, y + 102, px + 6, y + 106, px - 6, y + 110, px + 6, y + 114);
        }
    }

    private void overload(Path p, float x, float y, int n, boolean on, boolean leads, String text) {
        p.rewind();
        for (int i = 0; i < n; i++) {
            float px = x + 60 * i;
            wires(p, px, y, 40, 80, leads);
            rect(p, px - 14, y + 40, px + 14, y + 80);
            if (on) rect(p, px - 10, y + 44, px + 10, y + 76);
            // Bimetal zig-zag down the box's centre from y+40 to y+80.
            poly(p, px, y + 40, px, y + 48, px + 6, y + 48, px + 6, y + 60, px - 6, y + 60, px - 6, y + 72, px, y + 72, px, y + 80);
            // From the second phase on, a dash joins the previous box's right edge (px-46) to this
            // box's left edge (px-14).
            if (i > 0) dash(p, px - 46, px - 14, y + 60);
        }
        // Starts 10 right of the last box: for n=3 that box ends at x+134 and the caption at
        // x+144.
        caption(p, text, x + 60 * n - 36, y + 65);
    }

    // ---- load helpers ----

    /** Load leads: (x,y)-(x,y+top) and (x,y+bottom)-(x,y+120). */
    private void wires(Path p, float x, float y, float top, float bottom, boolean show) {
        // With show false no leads are drawn, only the body.
        if (!show) return;
        line(p, x, y, x, y + top);
        line(p, x, y + bottom, x, y + 120);
    }

    private void coilBox(Path p, float x, float y) {
        wires(p, x, y, 40, 80, true);
        rect(p, x - 40, y + 40, x + 40, y + 80);
    }

    /** Machine circle with a letter and a subscript ("3~", "=") inside. */
    private void machine(Path p, float cx, float cy, float r, String letter, String sub) {
        circle(p, cx, cy, r);
        // Letter baseline 4 below the centre, subscript 26 below, both centred on cx.
        p.addPath(textPath(letter, cx, cy + 4, 26));
        p.addPath(textPath(sub, cx, cy + 26, 20));
    }

    /** Leads from a three-phase machine circle to (cx-60|cx|cx+60, ty); the outer ones bend at y = bend. */
    private void phaseLeads(Path p, float cx, float cy, float r, float bend, float ty) {
        // s is +1 for leads going down and -1 going up; d = r·0.707 starts the outer leads at the
        // circle's 45° points. drawGenerator3 with r=35: d≈24.7, so the left lead runs from
        // (x+35.3, y+64.7) to (x, y+90), then to (x, y+120).
        float s = Math.signum(ty - cy), d = r * 0.707f;
        line(p, cx, cy + s * r, cx, ty);
        poly(p, cx - d, cy + s * d, cx - 60, bend, cx - 60, ty);
        poly(p, cx + d, cy + s * d, cx + 60, bend, cx + 60, ty);
    }

    /** Running arrow over a machine circle. */
    private void rotation(Path p, float cx, float cy, float r) {
        // R sets the arrow 8 outside the circle; start 225 sweep 90 is the top arc, ending at
        // angle 315, the point (cx+R·0.707, cy-R·0.707) where the arrowhead corner goes.
        float R = r + 8, tx = cx + R * 0.707f, ty = cy - R * 0.707f;
        arc(p, cx, cy, R, 225, 90);
        poly(p, tx - 9, ty, tx, ty, tx, ty - 9);
    }

    /** Two sound arcs to the right of (cx, cy). */
    private void sound(Path p, float cx, float cy, float r) {
        // Each arc spans -40 to +40 degrees about +x; the second lies 10 further out.
        arc(p, cx, cy, r, -40, 80);
        arc(p, cx, cy, r + 10, -40, 80);
    }

    /** Supply terminal: small circle, name beside it, lead down to y+60. */
    private void terminal(Path p, float x, float y, boolean leads, String name) {
        circle(p, x, y + 20, 8);
        // The lead starts at the circle's bottom, y+28.
        if (leads) line(p, x, y + 28, x, y + 60);
        label(p, name, x + 12, y + 28, 22);
    }

    /** Caption of a load (size 24) whose left edge is at left; null draws nothing. */
    private void caption(Path p, String text, float left, float baseline) {
        label(p, text, left, baseline, 24);
    }

    private void label(Path p, String text, float left, float baseline, float size) {
        // Null or empty text adds nothing.
        if (text == null || text.isEmpty()) return;
        paint.setTextSize(size);
        // Size is set before measureText; adding half the width to the centre-aligned x puts the
        // text's left edge at left.
        p.addPath(textPath(text, left + paint.measureText(text) / 2, baseline, size));
    }

    // ---- stroke primitives ----

    private void line(Path p, float x1, float y1, float x2, float y2) {
        // Each line starts its own subpath, so it never joins the previous shape.
        p.moveTo(x1, y1);
        p.lineTo(x2, y2);
    }

    private void poly(Path p, float... xy) {
        // xy holds whole x,y pairs: the first is a moveTo, each later pair a lineTo.
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) p.lineTo(xy[i], xy[i + 1]);
    }

    private void tri(Path p, float x1, float y1, float x2, float y2, float x3, float y3) {
        poly(p, x1, y1, x2, y2, x3, y3);
        p.close();
    }

    private void rect(Path p, float l, float t, float r, float b) {
        p.addRect(l, t, r, b, Path.Direction.CW);
    }

    private void circle(Path p, float cx, float cy, float r) {
        p.addCircle(cx, cy, r, Path.Direction.CW);
    }

    private void arc(Path p, float cx, float cy, float r, float start, float sweep) {
        oval.set(cx - r, cy - r, cx + r, cy + r);
        p.addArc(oval, start, sweep);
    }

    private void dash(Path p, float x1, float x2, float y) {
        // Dashes 6 long every 10, from the smaller x to the larger in either order, the last
        // clipped at the far end; equal ends draw nothing. Example 0 to 25: 0–6, 10–16, 20–25.
        float b = Math.max(x1, x2);
        for (float a = Math.min(x1, x2); a < b; a += 10) line(p, a, y, Math.min(a + 6, b), y);
    }
}
