package androidx.core.content.res;

/**
 * A font family entry read from resources; f is the one backed by a font provider.
 */
public interface c {
}
