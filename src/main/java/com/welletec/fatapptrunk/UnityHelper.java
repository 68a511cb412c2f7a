/*
 * Keeps a reflective handle to the Unity player's static UnitySendMessage(String, String, String),
 * so Java code can send a string to a named object and method without depending on that class at
 * compile time.
 */
package com.welletec.fatapptrunk;

import java.lang.reflect.Method;

public class UnityHelper {
    private static Method gMessageMethod;

    static void init( Class<?> unityPlayer ) {
        try {
            // If the lookup fails, the field stays null and later sendMessage calls only print the
            // resulting exception.
            gMessageMethod = unityPlayer.getMethod( "UnitySendMessage", String.class, String.class, String.class );
        } catch( NoSuchMethodException e ) {
            e.printStackTrace();
        }
    }

    public static void sendMessage( String go, String method, String value ) {
        try {
            // The receiver is null because the target method is static; invoke failures are
            // printed, not thrown to the caller.
            gMessageMethod.invoke( null, go, method, value );
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
}
