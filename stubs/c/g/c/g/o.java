// Stand-in for the ironSource SDK's interstitial listener (obfuscated name kept).
package c.g.c.g;

public interface o {
    void a();                          // ready
    void a(c.g.c.d.b_2 error);         // load failed
    void onInterstitialAdClicked();
    void b(c.g.c.d.b_2 error);         // show failed
    void c();                          // closed
    void d();                          // opened
    void e();                          // show succeeded
}
