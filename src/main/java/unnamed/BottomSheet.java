/*
 * A BottomSheetDialogFragment configured through setters before display(). The layout from
 * setLayout is inflated in onCreateView and handed to the binder to fill, and the setDim amount is
 * applied to the dialog window once it starts. create() keeps the FragmentManager that display()
 * shows the sheet on, with no tag.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** A sheet from the bottom of the screen with a layout that its binder fills. */
public class BottomSheet extends BottomSheetDialogFragment {

    public interface Binder {
        void bindView(View view);
    }

    private FragmentManager manager;
    private int layout;
    private float dim;
    private Binder binder;

    public static BottomSheet create(FragmentManager manager) {
        BottomSheet sheet = new BottomSheet();
        sheet.manager = manager;
        return sheet;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setDim(float dim) {
        this.dim = dim;
    }

    public void setBinder(Binder binder) {
        this.binder = binder;
    }

    public void display() {
        show(manager, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        // setBinder must have been called before the view is created.
        binder.bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog's window exists by then. The default dim of 0
        // leaves the background undimmed.
        getDialog().getWindow().setDimAmount(dim);
    }
}
