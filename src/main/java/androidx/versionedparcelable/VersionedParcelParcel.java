package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Each field is laid out in one Parcel as a two-int header, length then id, followed by its data.
 * Fields are found again by walking the headers from the start.
 */
class VersionedParcelParcel extends VersionedParcel {

   private int currentField;
   private final int end;
   private final Parcel parcel;
   private final String prefix;
   private int lastReadId;
   private int nextRead;
   private final SparseIntArray positionLookup;
   private final int offset;


   /**
    * Covers the parcel from its current position up to its current data size, with an empty
    * prefix.
    */
   VersionedParcelParcel(Parcel parcel) {
      // Only this entry point makes fresh caches; sub-parcels reuse their parent's.
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
   }

   /**
    * positionLookup maps each written field id to its header position. currentField is the field
    * being written (-1 for none). nextRead is the next header to read and lastReadId the last id
    * read (-1 before any).
    */
   private VersionedParcelParcel(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
      super(readCache, writeCache, parcelizerCache);
      this.positionLookup = new SparseIntArray();
      this.currentField = -1;
      this.nextRead = 0;
      this.lastReadId = -1;
      this.parcel = parcel;
      // offset keeps the start so createSubParcel() can tell whether any header has been read yet.
      this.offset = start;
      this.end = end;
      this.nextRead = start;
      this.prefix = prefix;
   }

   // Writes the length of the field that is currently open back into its header.
   @Override
   public void closeField() {
      int fieldId = this.currentField;
      // Nothing to close before the first setOutputField() call.
      if(fieldId >= 0) {
         int fieldStart = this.positionLookup.get(fieldId);
         int position = this.parcel.dataPosition();
         this.parcel.setDataPosition(fieldStart);
         // The length counts from the header start, so it includes the 8-byte header. For example,
         // a field at 100 with 4 data bytes gets 12, and readField() adds 12 to reach the next
         // header at 112.
         this.parcel.writeInt(position - fieldStart);
         // Back to the end, so later writes continue after this field's data.
         this.parcel.setDataPosition(position);
      }
   }

   @Override
   protected VersionedParcel createSubParcel() {
      int position = this.parcel.dataPosition();
      int end = this.nextRead;
      // When nextRead still equals the start, no header has been read yet, so the child runs to
      // this object's end. Otherwise it stops at the next field's header.
      if(end == this.offset) {
         end = this.end;
      }

      // Each nesting level adds two spaces to the prefix and shares the same three caches.
      return new VersionedParcelParcel(this.parcel, position, end, this.prefix + "  ", this.readCache, this.writeCache, this.parcelizerCache);
   }

   @Override
   public boolean readBoolean() {
      // Any non-zero int reads as true; writeBoolean() writes only 1 or 0.
      return this.parcel.readInt() != 0;
   }

   @Override
   public byte[] readByteArray() {
      int length = this.parcel.readInt();
      // A negative length is the null marker written by writeByteArray().
      if(length < 0) {
         return null;
      } else {
         byte[] bytes = new byte[length];
         // Parcel.readByteArray() checks the length it stored itself against this array's length
         // and throws when they differ.
         this.parcel.readByteArray(bytes);
         return bytes;
      }
   }

   @Override
   protected CharSequence readCharSequence() {
      return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
   }

   // Skips forward field by field until the requested field id is reached or passed.
   @Override
   public boolean readField(int fieldId) {
      while(true) {
         if(this.nextRead < this.end) {
            int currentId = this.lastReadId;
            // Checked before moving, so asking again for the field just found returns true without
            // reading another header.
            if(currentId == fieldId) {
               break;
            }

            String currentText = String.valueOf(currentId);
            String targetText = String.valueOf(fieldId);
            // Ids are compared as decimal text, so 10 sorts before 9. The search gives up once the
            // current id's text sorts after the target.
            if(currentText.compareTo(targetText) > 0) {
               return false;
            }

            // Reading a header leaves the parcel at that field's data, so a match found on the
            // next pass can be read at once.
            this.parcel.setDataPosition(this.nextRead);
            // size is the length back-filled by closeField(), header included.
            int size = this.parcel.readInt();
            this.lastReadId = this.parcel.readInt();
            this.nextRead += size;
         } else {
            // At the end, only the id of the last header read can still match.
            return this.lastReadId == fieldId;
         }
      }

      return true;
   }

   @Override
   public int readInt() {
      return this.parcel.readInt();
   }

   @Override
   public <T extends Parcelable> T readParcelable() {
      // The Parcelable's class must be reachable from this class's loader, or its creator cannot
      // be found.
      return this.parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
   }

   @Override
   public String readString() {
      return this.parcel.readString();
   }

   @Override
   public void setOutputField(int fieldId) {
      // The previous field is closed first, because its length runs up to this position.
      this.closeField();
      this.currentField = fieldId;
      // The header position is recorded so closeField() can back-fill the length. The 0 written
      // next is a placeholder.
      this.positionLookup.put(fieldId, this.parcel.dataPosition());
      this.parcel.writeInt(0);
      this.parcel.writeInt(fieldId);
   }

   @Override
   public void writeBoolean(boolean value) {
      int encoded;
      if(value) {
         encoded = 1;
      } else {
         encoded = 0;
      }

      this.parcel.writeInt(encoded);
   }

   @Override
   public void writeByteArray(byte[] bytes) {
      if(bytes != null) {
         this.parcel.writeInt(bytes.length);
         this.parcel.writeByteArray(bytes);
      } else {
         // -1 lets readByteArray() return null rather than an empty array.
         this.parcel.writeInt(-1);
      }
   }

   @Override
   protected void writeCharSequence(CharSequence text) {
      // Must stay paired with TextUtils.CHAR_SEQUENCE_CREATOR in readCharSequence().
      TextUtils.writeToParcel(text, this.parcel, 0);
   }

   @Override
   public void writeInt(int value) {
      this.parcel.writeInt(value);
   }

   @Override
   public void writeParcelable(Parcelable parcelable) {
      this.parcel.writeParcelable(parcelable, 0);
   }

   @Override
   public void writeString(String value) {
      this.parcel.writeString(value);
   }
}
