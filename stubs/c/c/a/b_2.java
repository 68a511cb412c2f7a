// Stand-in for ReLinker's "library could not be loaded" exception, under the name the project
// catches.
package c.c.a;

public class b_2 extends RuntimeException {
    public b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
