// Stand-in for Minecraft's MutableComponent: a translation key with its arguments; styles are not rendered.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) { return this; }

    @Override public String getString() { return String.format(LANGUAGE.getOrDefault(key, key), args); }
}
