package androidx.core.content.res;

import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class i {

   private static final Object a = new Object();
   private static Method b;
   private static boolean c;


   // Calls the hidden Theme.rebase() through reflection; the method is looked up only once.
   static void a(Resources.Theme theme) {
      // One lock covers both the one-time lookup and the call, so c and b always change together.
      synchronized(a) {
         if(!c) {
            try {
               b = Resources.Theme.class.getDeclaredMethod("rebase");
               b.setAccessible(true);
            } catch (NoSuchMethodException e) {
               Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e);
            }
            // Set even when the lookup failed, so a missing method is searched for only once.
            c = true;
         }

         Method method = b;
         if(method != null) {
            try {
               method.invoke(theme);
            } catch (IllegalAccessException | InvocationTargetException e) {
               Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e);
               // Later calls then skip reflection entirely, and since c stays true no new lookup
               // is made.
               b = null;
            }
         }
      }
   }
}
