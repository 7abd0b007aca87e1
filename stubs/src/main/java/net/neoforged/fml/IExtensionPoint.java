// Stand-in for NeoForge's IExtensionPoint: marker of mod extension points.
package net.neoforged.fml;

public interface IExtensionPoint {
}
