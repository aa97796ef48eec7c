/*
 * Feeds a RecyclerView one row per upcoming program, each showing the program title and a "start -
 * end" time range taken from the model. The list is kept by reference, so later changes to it only
 * show after its owner notifies the adapter. A null list counts as empty.
 */
package latin.music.radio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import latin.music.radio.R;
import latin.music.radio.model.RadioUpcomingModel;

/**
 * Implements View.OnClickListener, but its onClick has an empty body.
 */
public class RadioUpcomingProgramsAdapter extends RecyclerView.Adapter<RadioUpcomingProgramsAdapter.ViewHolder> implements View.OnClickListener {

    private List<RadioUpcomingModel> mRadioUpcomingModelList;

    public RadioUpcomingProgramsAdapter(List<RadioUpcomingModel> mRadioUpcomingModelList) {
        this.mRadioUpcomingModelList = mRadioUpcomingModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_upcoming_program_list, parent, false);
        return new RadioUpcomingProgramsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a null or empty list, getItemCount returns 0, so this guard only skips binding and
        // position stays within the list's bounds.
        if(mRadioUpcomingModelList != null && mRadioUpcomingModelList.size() > 0) {
            holder.showTitleTextView.setText(mRadioUpcomingModelList.get(position).getShowTitle());
            // Joins start and end with " - ", e.g. "20:00" and "22:00" give "20:00 - 22:00".
            holder.showEndTimeTextView.setText(mRadioUpcomingModelList.get(position).getShowTime() + " - " + mRadioUpcomingModelList.get(position).getShowTimeEnd());
        }
    }

    @Override
    public int getItemCount() {
        if(mRadioUpcomingModelList != null)
            return mRadioUpcomingModelList.size();
        else
            return 0;
    }

    @Override
    public void onClick(View view) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView showTitleTextView;
        TextView showEndTimeTextView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            showTitleTextView = itemView.findViewById(R.id.showTitleTextView);
            showEndTimeTextView = itemView.findViewById(R.id.showEndTimeTextView);
        }
    }

}
