package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

class b_2 extends a_2 {

   private int i;
   private final int g;
   private final Parcel e;
   private final String h;
   private int k;
   private int j;
   private final SparseIntArray d;
   private final int f;


   /**
    * Covers the parcel from its current position up to its current data size, with an empty
    * prefix.
    */
   b_2(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new a.d.a_2<String, Method>(), new a.d.a_2<String, Method>(), new a.d.a_2<String, Class>());
   }

   /**
    * d maps each written field id to its header position. i is the field being written (-1 for
    * none). j is the next header to read and k the last id read (-1 before any).
    */
   private b_2(Parcel parcel, int start, int end, String prefix, a.d.a_2<String, Method> readCache, a.d.a_2<String, Method> writeCache, a.d.a_2<String, Class> classCache) {
      super(readCache, writeCache, classCache);
      this.d = new SparseIntArray();
      this.i = -1;
      this.j = 0;
      this.k = -1;
      this.e = parcel;
      this.f = start;
      this.g = end;
      this.j = start;
      this.h = prefix;
   }

   // Writes the length of the field that is currently open back into its header.
   @Override
   public void a() {
      int fieldId = this.i;
      // Nothing to close before the first u() call.
      if(fieldId >= 0) {
         int fieldStart = this.d.get(fieldId);
         int position = this.e.dataPosition();
         this.e.setDataPosition(fieldStart);
         // The length counts from the header start, so it includes the 8-byte header. For example,
         // a field at 100 with 4 data bytes gets 12, and l() adds 12 to reach the next header at
         // 112.
         this.e.writeInt(position - fieldStart);
         this.e.setDataPosition(position);
      }
   }

   @Override
   protected a_2 b() {
      Parcel parcel = this.e;
      int position = parcel.dataPosition();
      int end = this.j;
      // When j still equals the start, no header has been read yet, so the child runs to this
      // object's end. Otherwise it stops at the next field's header.
      if(end == this.f) {
         end = this.g;
      }

      // Each nesting level adds two spaces to the prefix and shares the same three caches.
      return new b_2(parcel, position, end, this.h + "  ", this.a, this.b, this.c);
   }

   @Override
   public boolean f() {
      return this.e.readInt() != 0;
   }

   @Override
   public byte[] h() {
      int length = this.e.readInt();
      // A negative length is the null marker written by x().
      if(length < 0) {
         return null;
      } else {
         byte[] bytes = new byte[length];
         this.e.readByteArray(bytes);
         return bytes;
      }
   }

   @Override
   protected CharSequence j() {
      return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
   }

   // Skips forward field by field until the requested field id is reached or passed.
   @Override
   public boolean l(int fieldId) {
      boolean found = true;

      while(true) {
         int position = this.j;
         int end = this.g;
         boolean notFound = false;
         if(position < end) {
            int currentId = this.k;
            if(currentId == fieldId) {
               break;
            }

            String currentText = String.valueOf(currentId);
            String targetText = String.valueOf(fieldId);
            // Ids are compared as decimal text, so 10 sorts before 9. The search gives up once the
            // current id's text sorts after the target.
            if(currentText.compareTo(targetText) > 0) {
               return notFound;
            }

            // Reading a header leaves the parcel at that field's data, so a match found on the
            // next pass can be read at once.
            this.e.setDataPosition(this.j);
            int size = this.e.readInt();
            this.k = this.e.readInt();
            this.j += size;
         } else {
            // At the end, only the id of the last header read can still match.
            int lastId = this.k;
            if(lastId == fieldId) {
               return found;
            }

            found = false;
            return found;
         }
      }

      return found;
   }

   @Override
   public int m() {
      return this.e.readInt();
   }

   @Override
   public <T extends Parcelable> T o() {
      return this.e.readParcelable(b_2.class.getClassLoader());
   }

   @Override
   public String q() {
      return this.e.readString();
   }

   @Override
   public void u(int fieldId) {
      // The previous field is closed first, because its length runs up to this position.
      this.a();
      this.i = fieldId;
      // The header position is recorded so a() can back-fill the length. The 0 written next is a
      // placeholder.
      this.d.put(fieldId, this.e.dataPosition());
      this.e.writeInt(0);
      this.e.writeInt(fieldId);
   }

   @Override
   public void v(boolean value) {
      Parcel parcel = this.e;
      int encoded;
      if(value) {
         encoded = 1;
      } else {
         encoded = 0;
      }

      parcel.writeInt(encoded);
   }

   @Override
   public void x(byte[] bytes) {
      if(bytes != null) {
         this.e.writeInt(bytes.length);
         this.e.writeByteArray(bytes);
      } else {
         // -1 lets h() return null rather than an empty array.
         this.e.writeInt(-1);
      }
   }

   @Override
   protected void z(CharSequence text) {
      TextUtils.writeToParcel(text, this.e, 0);
   }

   @Override
   public void B(int value) {
      this.e.writeInt(value);
   }

   @Override
   public void D(Parcelable parcelable) {
      this.e.writeParcelable(parcelable, 0);
   }

   @Override
   public void F(String value) {
      this.e.writeString(value);
   }
}
