package com.rensalor.bizeebus.ui.parentsetting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.BusRouteWatch;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the parent's children (bus route watches) as rows of child name and route number. A row
 * tap asks to edit it, its delete icon asks to delete it; both report the row position.
 */
public class ChildsAdapter extends RecyclerView.Adapter<ChildsAdapter.ChildsViewHolder> {

    public interface ClickListener {
        void onItemClicked(int position);
        void onDeleteClicked(int position);
    }

    /**
     * May stay null; taps are then ignored.
     */
    private ClickListener itemClickListener;
    private List<BusRouteWatch> mWatches = new ArrayList<>();

    @Inject
    public ChildsAdapter() {
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the caller's list itself, so delete() removes from it too.
     */
    public void setWatches(List<BusRouteWatch> watches) {
        mWatches = watches;
    }

    @Override
    public ChildsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_child, viewGroup, false);
        return new ChildsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChildsViewHolder holder, int position) {
        BusRouteWatch watch = mWatches.get(position);
        holder.tvChildName.setText(watch.getChildName());
        holder.tvRouteNumber.setText(watch.getBusRoute().getRouteNumber());

        // The position is read at tap time, so it stays right after rows above are removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onDeleteClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mWatches.size();
    }

    public void delete(int position) {
        mWatches.remove(position);
        notifyItemRemoved(position);
    }

    class ChildsViewHolder extends RecyclerView.ViewHolder {
        TextView tvChildName;
        TextView tvRouteNumber;
        View ivDelete;

        ChildsViewHolder(View itemView) {
            super(itemView);
            tvChildName = (TextView) itemView.findViewById(R.id.tv_child_name);
            tvRouteNumber = (TextView) itemView.findViewById(R.id.tv_route_number);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
