// Stand-in for the ironSource SDK's banner sizes (obfuscated name kept): a is the phone banner,
// b the large one for tablets.
package c.g.c;

public class B {
    public static final B a = new B(320, 50);
    public static final B b = new B(728, 90);

    final int width, height;

    B(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
