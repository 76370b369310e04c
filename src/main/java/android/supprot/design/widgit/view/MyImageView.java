/*
 * Image view whose drawing catches any Exception or Error from the default onDraw, reports it
 * through ErrorReporter2 and prints it. A failing draw then skips that frame instead of crashing
 * the app.
 */
package android.supprot.design.widgit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import unnamed.ErrorReporter2;

public class MyImageView extends androidx.appcompat.widget.AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        try{
            super.onDraw(canvas);
        }catch (Exception e){
            ErrorReporter2.getInstance().reportException(getContext(), e);
            e.printStackTrace();
        }catch (Error e) {
            ErrorReporter2.getInstance().reportException(getContext(), e);
            e.printStackTrace();
        }
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(String url){

    }
}
