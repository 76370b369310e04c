package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Falling petal particle.
 */
public class FallingPetal extends Particle {

    private final RandomSource random;
    private final Point position;
    private int startY;
    private BitmapProvider bitmapSource;
    private float angle;
    private float size;
    private Rect bounds;
    private Bitmap bitmap;
    private float time = 0.0F;
    private Matrix matrix;
    private int rotation = 0;

    FallingPetal(RandomSource random, BitmapProvider bitmapSource, Point initialPosition, float initialAngle, float size, Rect bounds, Context context) {
        this.random = random;
        position = initialPosition;
        angle = initialAngle;
        this.size = size;
        startY = initialPosition.y;
        this.bitmapSource = bitmapSource;
        this.bounds = bounds;
        this.resetBitmap();
    }

    /**
     * Create a falling petal for the given bounds.
     *
     * @param source  the source of petal bitmaps
     * @param bounds  the screen bounds
     * @param context the context
     * @return a new petal
     */
    public static FallingPetal create(BitmapProvider source, Rect bounds, Context context) {
        // x is 20% of the width plus 0.6 of a random draw over the width. For width 1000 and a
        // draw of 500, x is 500. 1.5707964 is π/2 as a float, so a draw of 12.5 out of 25 gives an
        // angle of exactly π/2.
        RandomSource random = new RandomSource();
        // The start y is the bottom edge, which isInBounds treats as outside. The first update
        // moves the petal up before bounds are checked.
        return new FallingPetal(
                random,
                source,
                new Point(
                        (int) (random.getRandom(bounds.width()) * 0.6 + bounds.width() * 0.2),
                        bounds.height()
                ),
                random.getRandom(25.0F) / 25.0F * 0.1F + 1.5707964F - 0.05F,
                DensityUtils.dpToPx(context, random.getRandom(2.0F, 4.0F)) / 2,
                bounds,
                context
        );
    }

    private void resetBitmap() {
        // Truncating the float draw gives an integer bitmap index.
        final int randomBitmapIndex = (int) random.getRandom(0.0F, bitmapSource.getCount());
        this.matrix = new Matrix();
        this.bitmap = bitmapSource.getBitmap(randomBitmapIndex);
    }

    /**
     * Respawning restarts time, so the rise-then-fall arc begins again from startY with a new
     * bitmap and angle.
     */
    private void respawn(int width) {
        position.x = (int) (random.getRandom(width) * 0.6 + width * 0.2);
        position.y = startY;
        time = 0.0F;
        resetBitmap();
        angle = random.getRandom(25.0F) / 25.0F * 0.1F + 1.5707964F - 0.05F;
    }

    private void updatePosition() {
        final double x = position.x;
        final double y = position.y;
        // y moves by 1.5·(size·sin(angle) − 1.5·t²). With sin≈1 and size 4 the petal rises at
        // first and starts falling once t passes about 1.63, roughly 82 updates at 0.02 per step.
        // The int casts truncate each step.
        position.set(
                (int) (x - (size * 0.6)),
                (int) (y - (size * Math.sin(angle) - (time * 1.5 * time)) * 1.5)
        );
        // The angle drifts by at most ±0.0025 rad per update.
        angle += random.getRandom(-25.0F, 25.0F) / 10000.0F;
        time += 0.02F;
        if (!isInBounds(bounds.width(), bounds.height())) {
            //reset if petal is not in bounds anymore
            respawn(bounds.width());
        }
    }

    /**
     * Checks if falling petal is in bounds.
     *
     * @param width  the width of incumbency scope
     * @param height the height of incumbency scope
     * @return true if petal is in bounds
     */
    private boolean isInBounds(int width, int height) {
        boolean inBounds = true;
        // One pixel past the left or top edge is tolerated, while y equal to height already counts
        // as outside.
        if (position.x < -1 || position.x > width || position.y < -1 || position.y >= height) {
            inBounds = false;
        }
        return inBounds;
    }

    /**
     * draw petal on canvas with provided paint
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A null bitmap is picked again before drawing.
        if (bitmap == null) {
            resetBitmap();
        }
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * update physics
     */
    @Override
    protected void update(float sizeFactor) {
        updatePosition();

        // Resetting each update keeps rotations and translations from accumulating across frames.
        matrix.reset();

        // Rotation drops one degree per update. Rotating before translating makes the bitmap spin
        // about its own corner instead of about the canvas origin.
        rotation--;
        matrix.postRotate(rotation); //rotate
        matrix.postTranslate(position.x, position.y); //move to position
    }
}
