// Stand-in for the ironSource SDK's error type (obfuscated name kept): a code and a message.
package c.g.c.d;

public class b_2 {
    final int code;
    final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
