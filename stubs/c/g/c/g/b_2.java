// Stand-in for the ironSource SDK's banner listener (obfuscated name kept).
package c.g.c.g;

public interface b_2 {
    void e();                          // loaded
    void a(c.g.c.d.b_2 error);         // load failed
    void a();                          // clicked
    void b();                          // screen presented
    void c();                          // screen dismissed
    void d();                          // left application
}
