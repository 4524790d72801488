package androidx.core.content.res;

/**
 * A font family entry read from resources; ProviderResourceEntry is the one backed by a font
 * provider.
 */
public interface FamilyResourceEntry {
}
