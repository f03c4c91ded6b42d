// Stand-in for Minecraft: a chat text being built; the console shows no colours.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final StringBuilder text;

    MutableComponent(String text) {
        this.text = new StringBuilder(text);
    }

    /**
     * The style is ignored here; Minecraft applies it to this text.
     */
    public MutableComponent m_130940_(ChatFormatting style) {
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        text.append(sibling.getString());
        return this;
    }

    public MutableComponent m_130946_(String sibling) {
        text.append(sibling);
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
