// Stand-in for the ironSource SDK's banner view (obfuscated name kept): a plain drawing view of
// its size in dp that keeps its listener. It shows no ad.
package c.g.c;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

public class aa extends FrameLayout {
    final B size;
    c.g.c.g.b_2 listener;

    public aa(Activity activity, B size) {
        super(activity);
        this.size = size;
        setWillNotDraw(false);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setBannerListener(c.g.c.g.b_2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
                (int) (size.height * density));
    }
}
