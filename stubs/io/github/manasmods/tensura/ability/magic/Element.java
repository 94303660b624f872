// Stand-in for Tensura's Element: the elements the addon gives to damage.
package io.github.manasmods.tensura.ability.magic;

public enum Element { EARTH }
