package circuit.sim.core.model;

/** A driver whose label prefix is chosen from Selector.PREFIXES (coils and the contacts that follow them). */
public abstract class PrefixedElement extends Driver {
    protected PrefixedElement(String prefix) {
        this.prefix = prefix;
    }
}
