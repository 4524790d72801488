package androidx.versionedparcelable;

import android.os.Parcelable;

import java.lang.reflect.Method;

/**
 * A versioned parcel: fields are written after u(id) and found again with l(id). The three
 * caches (read methods, write methods, classes) are shared with every nested parcel.
 */
public abstract class a_2 {

   protected final a.d.a_2<String, Method> a;
   protected final a.d.a_2<String, Method> b;
   protected final a.d.a_2<String, Class> c;

   public a_2(a.d.a_2<String, Method> readCache, a.d.a_2<String, Method> writeCache, a.d.a_2<String, Class> classCache) {
      this.a = readCache;
      this.b = writeCache;
      this.c = classCache;
   }

   // Closes the field that is being written.
   public abstract void a();

   // A parcel for a nested object, sharing the caches.
   protected abstract a_2 b();

   public abstract boolean f();

   public abstract byte[] h();

   protected abstract CharSequence j();

   // Moves to the field with this id; false when it is not there.
   public abstract boolean l(int fieldId);

   public abstract int m();

   public abstract <T extends Parcelable> T o();

   public abstract String q();

   // Starts the field with this id.
   public abstract void u(int fieldId);

   public abstract void v(boolean value);

   public abstract void x(byte[] bytes);

   protected abstract void z(CharSequence text);

   public abstract void B(int value);

   public abstract void D(Parcelable parcelable);

   public abstract void F(String value);
}
