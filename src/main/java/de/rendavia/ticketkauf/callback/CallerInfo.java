package de.rendavia.ticketkauf.callback;

/**
 * Présente le caller !!
 */

public class CallerInfo {

    public static final String TAG = "e";

    /**
     * Création d'une stackTrace
     * @return = la stackTrace
     */
    private static StackTraceElement[] createStackTrace() {
        // Catching the thrown exception gives the current stack, where index 0 is this method.
        try{ throw new Exception(); }
        catch (Exception e){ return e.getStackTrace(); }
    }

    public static Class<?> getCallerClass() { return findCallerClass(); }

    /**
     * @return = la classe du caller
     */

    private static Class<?> findCallerClass() {
        try {
            StackTraceElement[] elements = createStackTrace();
            // With the call path getCallerClass, then findCallerClass, then createStackTrace,
            // index 5 is two frames above the method that called getCallerClass.
            return Class.forName(elements[5].getClassName());
        } catch ( ClassNotFoundException ignore) { }
        return  null;
    }

    /**
     * Retourne le nom de la méthode qui  a appelé une autre.
     * @return = Nom de la méthode
     */
    public static String getCallerMethodName() {
        // Index 5 here is three frames above the direct caller, one more than in findCallerClass.
        return createStackTrace()[5].getMethodName();
    }
}
