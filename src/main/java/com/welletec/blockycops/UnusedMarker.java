/*
 * Declares an empty package-private class with no members.
 */
package com.welletec.blockycops;

class UnusedMarker
{

}
