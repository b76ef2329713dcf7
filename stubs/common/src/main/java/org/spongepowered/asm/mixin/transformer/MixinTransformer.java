// Stand-in for Mixin's transformer, applied by the stand-in launcher when a target class loads: the
// mixin's fields and methods are copied into the target, and each @Inject(at = @At("HEAD")) handler
// is called first in its target methods with a CallbackInfo; a cancelled call returns at once.
package org.spongepowered.asm.mixin.transformer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class MixinTransformer {
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    private final ClassLoader source;
    private final Map<String, List<ClassNode>> byTarget = new HashMap<>();

    public MixinTransformer(ClassLoader source) {
        this.source = source;
    }

    public void addMixin(String className) throws IOException {
        try (InputStream in = source.getResourceAsStream(className.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new IOException("Mixin class not found: " + className);
            }
            ClassNode mixin = new ClassNode();
            new ClassReader(in).accept(mixin, 0);
            AnnotationNode annotation = find(mixin.invisibleAnnotations, mixin.visibleAnnotations, MIXIN);
            if (annotation == null) {
                throw new IOException(className + " has no @Mixin");
            }
            for (Object target : (List<?>) value(annotation, "value")) {
                byTarget.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(mixin);
            }
        }
    }

    public byte[] transform(String className, byte[] bytes) {
        List<ClassNode> mixins = byTarget.get(className.replace('.', '/'));
        if (mixins == null) {
            return bytes;
        }
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        for (ClassNode mixin : mixins) {
            ClassNode merged = new ClassNode();
            mixin.accept(new ClassRemapper(merged, new SimpleRemapper(mixin.name, target.name)));
            List<MethodNode> own = new ArrayList<>(target.methods);
            target.fields.addAll(merged.fields);
            for (MethodNode method : merged.methods) {
                // Constructors and static initialisers of the mixin are dropped here, while Mixin
                // merges them into the target's.
                if (method.name.startsWith("<")) {
                    continue;
                }
                target.methods.add(method);
                // Only @Inject is acted on; @Unique and other Mixin annotations change nothing
                // here, unlike Mixin.
                AnnotationNode inject = find(method.invisibleAnnotations, method.visibleAnnotations, INJECT);
                if (inject != null) {
                    // The at values are never read, so every injection goes at the head whatever
                    // its @At says.
                    for (Object name : (List<?>) value(inject, "method")) {
                        injectHead(target, own, method, (String) name, Boolean.TRUE.equals(value(inject, "cancellable")));
                    }
                }
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static void injectHead(ClassNode target, List<MethodNode> candidates, MethodNode handler, String selector, boolean cancellable) {
        int paren = selector.indexOf('(');
        String name = paren < 0 ? selector : selector.substring(0, paren);
        Type[] handlerArgs = Type.getArgumentTypes(handler.desc);
        String args = Type.getMethodDescriptor(Type.VOID_TYPE, java.util.Arrays.copyOf(handlerArgs, handlerArgs.length - 1));
        String argsPrefix = args.substring(0, args.indexOf(')') + 1);
        boolean found = false;
        for (MethodNode method : candidates) {
            boolean matches = paren < 0 ? method.desc.startsWith(argsPrefix) : method.desc.equals(selector.substring(paren));
            if (!method.name.equals(name) || !matches) {
                continue;
            }
            found = true;
            boolean isStatic = (method.access & Opcodes.ACC_STATIC) != 0;
            int callback = method.maxLocals;
            InsnList head = new InsnList();
            head.add(new TypeInsnNode(Opcodes.NEW, CALLBACK_INFO));
            head.add(new InsnNode(Opcodes.DUP));
            head.add(new LdcInsnNode(method.name));
            head.add(new InsnNode(cancellable ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
            head.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, CALLBACK_INFO, "<init>", "(Ljava/lang/String;Z)V", false));
            head.add(new VarInsnNode(Opcodes.ASTORE, callback));
            int slot = 0;
            if (!isStatic) {
                head.add(new VarInsnNode(Opcodes.ALOAD, 0));
                slot = 1;
            }
            for (Type arg : Type.getArgumentTypes(method.desc)) {
                head.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot));
                slot += arg.getSize();
            }
            head.add(new VarInsnNode(Opcodes.ALOAD, callback));
            boolean isPrivate = (handler.access & Opcodes.ACC_PRIVATE) != 0;
            int call = isStatic ? Opcodes.INVOKESTATIC : isPrivate ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL;
            head.add(new MethodInsnNode(call, target.name, handler.name, handler.desc, false));
            // A cancel() in a non-void target is ignored here, where Mixin needs a
            // CallbackInfoReturnable.
            if (Type.getReturnType(method.desc) == Type.VOID_TYPE) {
                LabelNode go = new LabelNode();
                head.add(new VarInsnNode(Opcodes.ALOAD, callback));
                head.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, CALLBACK_INFO, "isCancelled", "()Z", false));
                head.add(new JumpInsnNode(Opcodes.IFEQ, go));
                head.add(new InsnNode(Opcodes.RETURN));
                head.add(go);
                // The locals here are the method's own arguments, as at its entry.
                head.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
            }
            method.instructions.insert(head);
            method.maxLocals = callback + 1;
        }
        if (!found) {
            throw new IllegalStateException("No target " + selector + " in " + target.name + " for " + handler.name);
        }
    }

    private static AnnotationNode find(List<AnnotationNode> invisible, List<AnnotationNode> visible, String desc) {
        for (List<AnnotationNode> list : List.of(invisible == null ? List.<AnnotationNode>of() : invisible,
                visible == null ? List.<AnnotationNode>of() : visible)) {
            for (AnnotationNode node : list) {
                if (node.desc.equals(desc)) {
                    return node;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String key) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(key)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }
}
