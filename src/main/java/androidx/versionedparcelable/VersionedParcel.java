package androidx.versionedparcelable;

import android.os.Parcelable;
import android.util.ArrayMap;

import java.lang.reflect.Method;

/**
 * A versioned parcel: fields are written after setOutputField(id) and found again with
 * readField(id). The three caches (read methods, write methods, classes) are shared with every
 * nested parcel.
 */
public abstract class VersionedParcel {

   protected final ArrayMap<String, Method> readCache;
   protected final ArrayMap<String, Method> writeCache;
   protected final ArrayMap<String, Class> parcelizerCache;

   /**
    * The maps are kept by reference, not copied, so a sub-parcel handed the same maps shares every
    * entry with its parent.
    */
   public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
      this.readCache = readCache;
      this.writeCache = writeCache;
      this.parcelizerCache = parcelizerCache;
   }

   // Closes the field that is being written.
   public abstract void closeField();

   // A parcel for a nested object, sharing the caches.
   protected abstract VersionedParcel createSubParcel();

   public abstract boolean readBoolean();

   public abstract byte[] readByteArray();

   protected abstract CharSequence readCharSequence();

   // Moves to the field with this id; false when it is not there.
   public abstract boolean readField(int fieldId);

   public abstract int readInt();

   public abstract <T extends Parcelable> T readParcelable();

   public abstract String readString();

   // Starts the field with this id.
   public abstract void setOutputField(int fieldId);

   /**
    * Values written after setOutputField() are read back, in the same order, after readField()
    * with that id.
    */
   public abstract void writeBoolean(boolean value);

   public abstract void writeByteArray(byte[] bytes);

   protected abstract void writeCharSequence(CharSequence text);

   public abstract void writeInt(int value);

   public abstract void writeParcelable(Parcelable parcelable);

   public abstract void writeString(String value);
}
