/*
 * Mixin config plugin that, before each hook is applied, reads the target class's bytecode and
 * checks that the hooked method still has the expected name, descriptor, static flag and number of
 * Entity.hurt calls. If the shape differs, the class cannot be read, or the check throws, that
 * hook is skipped with a warning instead of failing when applied. The remaining plugin callbacks
 * do nothing.
 */
package dev.sytetix.tensuramowzie.mixin;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class CompatibilityMixinPlugin implements IMixinConfigPlugin {

    @Override public void onLoad(String mixinPackage) {}

    @Override public String getRefMapperConfig() { return null; }

    private ClassNode read(String name) throws IOException {
        // Reads the raw class file as a resource from the dotted name turned into a path, without
        // loading the class; a missing resource gives null, which safe rejects.
        try (var input = getClass().getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (input == null) return null;
            var node = new ClassNode();
            // Frames and debug info are skipped because only names, descriptors, access flags and
            // call instructions are inspected.
            new ClassReader(input).accept(node, ClassReader.SKIP_FRAMES | ClassReader.SKIP_DEBUG);
            return node;
        }
    }

    public static boolean safe(ClassNode node, String mixin) {
        if (node == null) return false;
        // The hook is chosen by class-name suffix: ColdMixin expects a static isCold(DamageSource)
        // returning boolean, IceMixin an instance hitEntities(), and any other name an instance
        // tick().
        boolean cold = mixin.endsWith("ColdMixin");
        boolean ice = mixin.endsWith("IceMixin");
        String method = cold ? "isCold" : ice ? "hitEntities" : "tick";
        String desc = cold ? "(Lnet/minecraft/world/damagesource/DamageSource;)Z" : "()V";
        for (MethodNode m : node.methods) {
            if (!m.name.equals(method) || !m.desc.equals(desc)) continue;
            // For the cold hook only the static flag is checked, with no call count.
            if (cold) return (m.access & Opcodes.ACC_STATIC) != 0;
            if ((m.access & Opcodes.ACC_STATIC) != 0) return false;
            // The hooked method must still call Entity.hurt the expected number of times.
            int count = 0;
            for (var insn : m.instructions) {
                if (insn instanceof MethodInsnNode call
                        && call.owner.equals("net/minecraft/world/entity/Entity")
                        && call.name.equals("hurt")
                        && call.desc.equals("(Lnet/minecraft/world/damagesource/DamageSource;F)Z")) count++;
            }
            // The first method matching name and descriptor decides; IceMixin needs exactly one
            // hurt call, other hooks exactly two.
            return count == (ice ? 1 : 2);
        }
        // No matching method means the hook point is gone, so the mixin is refused.
        return false;
    }

    @Override
    public boolean shouldApplyMixin(String target, String mixin) {
        try {
            // A false result disables only this mixin on this target.
            boolean safe = safe(read(target), mixin);
            if (!safe) LoggerFactory.getLogger("TensuraMowzieCombat")
                    .warn("Attack API changed for {} on {}; this addon hook is disabled. An addon update may be needed.", mixin, target);
            return safe;
        } catch (IOException | RuntimeException ex) {
            LoggerFactory.getLogger("TensuraMowzieCombat")
                    .warn("Could not verify {}; disabling that attack hook.", mixin, ex);
            return false;
        }
    }

    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    /**
     * Returning null adds no mixins beyond those listed in the config file.
     */
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
