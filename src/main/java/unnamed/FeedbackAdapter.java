/*
 * Binds each FeedbackViewModel.Reason to a check box row, showing its text and picked state. Taps
 * are written straight back into the Reason object, so the view model's list holds the selection
 * that send later reads. The adapter shows the very list it was given, not a copy.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import hd.video.player.videoplayer.R;

/** The feedback reasons, one check box each. */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;

        Holder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }

    private final Context context;
    private final List<FeedbackViewModel.Reason> items;

    public FeedbackAdapter(Context context, List<FeedbackViewModel.Reason> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_feedback_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final FeedbackViewModel.Reason reason = items.get(position);
        // Clearing any checked-change listener first keeps setChecked below from setting it off on
        // a recycled row.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(reason.text);
        holder.checkBox.setChecked(reason.picked);
        // A zero resource sets no background, so a recycled row keeps the background it already
        // had.
        if (reason.backgroundRes != 0) {
            holder.itemView.setBackgroundResource(reason.backgroundRes);
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is read after the click has toggled it, so picked matches what is shown.
                reason.picked = ((CheckBox) v).isChecked();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
