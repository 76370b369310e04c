/*
 * A shape that draws itself with a paint and updates by a size factor.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Particle {
    public abstract void draw(Canvas canvas, Paint paint);

    protected abstract void update(float sizeFactor);
}
