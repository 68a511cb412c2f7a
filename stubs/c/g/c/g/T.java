// Stand-in for the ironSource SDK's offerwall listener (obfuscated name kept).
package c.g.c.g;

public interface T {
    boolean a(int credits, int totalCredits, boolean totalCreditsFlag);  // credits received
    void b(boolean available);         // availability changed
    void d(c.g.c.d.b_2 error);         // credits request failed
    void e(c.g.c.d.b_2 error);         // show failed
    void g();                          // opened
    void h();                          // closed
}
