/*
 * RecyclerView adapter that lists dispatcher notifications. Each row shows the subject in upper
 * case, the body, an icon for received or sent, and a marker for unread received messages.
 * setNotifications supplies the list, and a tap on a row passes that row's message to the
 * registered ClickListener. delete removes one row and notifies the RecyclerView of the removal.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.model.ParentMessage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DispatcherNotificationsAdapter extends RecyclerView.Adapter<DispatcherNotificationsAdapter.DispatcherNotificationsViewHolder> {
    /**
     * The list starts empty, so getItemCount returns 0 until setNotifications is called.
     */
    private List<ParentMessage> mParentMessages = new ArrayList<>();

    private ClickListener itemClickListener;

    // allows clicks events to be caught
    public void setClickListener(ClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Inject
    public DispatcherNotificationsAdapter() {

    }

    public void setNotifications(List<ParentMessage> parentMessages) {
        // The caller's list itself is kept, so later changes to it show up here. No change is
        // notified, so the caller must refresh the RecyclerView itself.
        mParentMessages = parentMessages;
    }

    @Override
    public DispatcherNotificationsAdapter.DispatcherNotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dispatcher_notification, parent, false);
        return new DispatcherNotificationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DispatcherNotificationsAdapter.DispatcherNotificationsViewHolder holder, int position) {
        // The message is final so the click listener below can hold on to this row's message.
        final ParentMessage parentMessage = mParentMessages.get(position);


        holder.tvTitle.setText(parentMessage.getSubject().toUpperCase());

        holder.tvMsgBody.setText(parentMessage.getBody());
        // Same test the detail screen uses before marking a message read. An unread "received"
        // message shows the marker.
        if(parentMessage.isUnread() && parentMessage.getType().equals("received") ){
            holder.status.setVisibility(View.VISIBLE);
        }else{
            // Setting GONE is needed because holders are reused, and a marker left visible from an
            // earlier row would otherwise stay.
            holder.status.setVisibility(View.GONE);
        }
        // Any type other than "received", not only "sent", gets the sent icon.
        if(parentMessage.getType().equals("received")){
            holder.ivMsgType.setImageResource(R.mipmap.message_recieve);
        }else{
            holder.ivMsgType.setImageResource(R.mipmap.message_send);
        }

        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional: taps do nothing until setClickListener has been
                // called.
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(parentMessage);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mParentMessages.size();
    }


    /**
     * position must lie in the list's range. For example, with three items, delete(1) removes the
     * middle one, and the last one then sits at index 1.
     */
    public void delete(int position) {
        ParentMessage parentMessage = mParentMessages.get(position);
        mParentMessages.remove(position);
        notifyItemRemoved(position);
    }

    class DispatcherNotificationsViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_msg_title)
        TextView tvTitle;

        @BindView(R.id.tv_msg_body)
        TextView tvMsgBody;

        @BindView(R.id.iv_message_type)
        ImageView ivMsgType;
        @BindView(R.id.view_status)
        View status;

        public View mainView;

        public DispatcherNotificationsViewHolder(View itemView) {
            super(itemView);
            // mainView is the whole row, so a tap anywhere on the row counts as a click. bind then
            // fills the annotated views through the generated binding.
            mainView=itemView;
            ButterKnife.bind(this,itemView);
        }
    }

    // implemented by the listener to respond to item clicks
    public interface ClickListener {
        void onItemClicked(ParentMessage parentMessage);
    }

}
