package androidx.core.content.res;

import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Failures in the reflective lookup or call are only logged under the ResourcesCompat tag and
 * never thrown, so callers carry on either way.
 */
class ThemeCompat {

   private static final Object rebaseMethodLock = new Object();
   private static Method rebaseMethod;
   private static boolean rebaseMethodFetched;


   // Calls the hidden Theme.rebase() through reflection; the method is looked up only once.
   static void rebase(Resources.Theme theme) {
      // One lock covers both the one-time lookup and the call, so the method and its flag always
      // change together.
      synchronized(rebaseMethodLock) {
         if(!rebaseMethodFetched) {
            try {
               // getDeclaredMethod looks only at Theme itself, not its supertypes. setAccessible
               // lets the call go through even though the method is not public.
               rebaseMethod = Resources.Theme.class.getDeclaredMethod("rebase");
               rebaseMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
               Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e);
            }
            // Set even when the lookup failed, so a missing method is searched for only once.
            rebaseMethodFetched = true;
         }

         Method method = rebaseMethod;
         if(method != null) {
            try {
               method.invoke(theme);
            } catch (IllegalAccessException | InvocationTargetException e) {
               Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", e);
               // Later calls then skip reflection entirely, and since rebaseMethodFetched stays true
               // no new lookup is made.
               rebaseMethod = null;
            }
         }
      }
   }
}
