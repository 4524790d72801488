package androidx.core.content.res;

/**
 * a() returns the first int passed in and c() the second, whatever the field names suggest.
 */
public final class f implements c {

   private final a.f.d.a_2 a;
   private final int c;
   private final int b;


   public f(a.f.d.a_2 source, int first, int second) {
      this.a = source;
      this.c = first;
      this.b = second;
   }

   public int a() {
      return this.c;
   }

   public a.f.d.a_2 b() {
      return this.a;
   }

   public int c() {
      return this.b;
   }
}
