// Stand-in for the ironSource SDK's rewarded video listener (obfuscated name kept).
package c.g.c.g;

import c.g.c.f.l;

public interface aa {
    void a(l placement);               // rewarded
    void a(boolean available);         // availability changed
    void b();                          // started
    void b(l placement);               // clicked
    void c(c.g.c.d.b_2 error);         // show failed
    void f();                          // ended
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdOpened();
}
