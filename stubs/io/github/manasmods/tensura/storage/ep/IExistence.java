// Stand-in for Tensura's IExistence: an entity's current magicule and spiritual health.
package io.github.manasmods.tensura.storage.ep;

public class IExistence {
    private double magicule;
    private double spiritualHealth;

    public IExistence(double magicule, double spiritualHealth) {
        this.magicule = magicule;
        this.spiritualHealth = spiritualHealth;
    }

    public double getMagicule() { return magicule; }

    public void setMagicule(double magicule) { this.magicule = magicule; }

    public double getSpiritualHealth() { return spiritualHealth; }

    public void setSpiritualHealth(double spiritualHealth) { this.spiritualHealth = spiritualHealth; }

    /** Tensura syncs the values to clients here; the stand-in world has no clients to send to. */
    public void markDirty() {}
}
