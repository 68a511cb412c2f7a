// Stand-in for the ReLinker entry point under the name the project calls (served only as an .aar).
package c.c.a;

public class c_2 {
    /** A new loader. */
    public static f_2 a() {
        return new f_2();
    }
}
