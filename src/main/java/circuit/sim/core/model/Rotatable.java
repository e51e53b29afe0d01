package circuit.sim.core.model;

import circuit.sim.core.types.Rotation;

/** A block that turns in quarter turns about its origin, where canRotate allows. */
public abstract class Rotatable extends Block {
    public boolean canRotate = true;
    public Rotation rotation = Rotation.R0;

    public void setRotation(Rotation rotation) {
        this.rotation = rotation;
        moveTo(x, y);
    }
}
