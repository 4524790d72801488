package a.f.d;

/**
 * The font provider request that an androidx.core.content.res.f entry holds.
 */
public final class a_2 {
}
