// Stand-in for Tensura's TensuraDamageSource, which Tensura's mixin adds to every DamageSource.
package io.github.manasmods.tensura.damage;

import io.github.manasmods.tensura.ability.magic.Element;

public interface TensuraDamageSource {
    void tensura$setElement(Element element);

    Element tensura$getElement();

    void tensura$setResistanceBypassLevel(double level);

    double tensura$getResistanceBypassLevel();
}
