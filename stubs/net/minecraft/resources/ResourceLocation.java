// Stand-in for the game's ResourceLocation.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public static ResourceLocation tryParse(String s) {
        int i = s.indexOf(':');
        // Here an empty namespace, as in ":x", gives null, while the game falls back to minecraft.
        String namespace = i < 0 ? "minecraft" : s.substring(0, i), path = s.substring(i + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }

    @Override public String toString() { return namespace + ":" + path; }
}
