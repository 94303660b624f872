// Stand-in for NeoForge's DeferredHolder: a handle to a registered object, here used only as a key.
package net.neoforged.neoforge.registries;

/**
 * Holds nothing here; NeoForge's holder gives its registered value through get().
 */
public class DeferredHolder<R, T extends R> {}
