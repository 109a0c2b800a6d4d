/*
 * Shows a list of ParentMessage items in a RecyclerView. setMessages supplies the backing list.
 * onCreateViewHolder inflates an item_parent_message row, and the holder constructor binds that
 * row's views. onBindViewHolder fills in the title, body, unread marker and type icon, and sends a
 * tap on the row to the ClickListener given to setClickListener. delete removes one item and
 * notifies the RecyclerView so that only that row is removed.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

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

public class ParentsMessagesAdapter extends RecyclerView.Adapter<ParentsMessagesAdapter.ParentsMessagesViewHolder> {

    public interface ClickListener { void onItemClicked(ParentMessage item); }


    private ParentsMessagesAdapter.ClickListener itemClickListener;
    /**
     * Starts empty, so getItemCount returns 0 until setMessages is called.
     */
    private List<ParentMessage> mParentMessages = new ArrayList<>();

    public void setClickListener(ParentsMessagesAdapter.ClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Inject
    public ParentsMessagesAdapter() {
    }

    public void setMessages(List<ParentMessage> parentMessages) {
        // Keeps the caller's list object itself, which delete later changes. No notify call is
        // made here, so the caller has to trigger a refresh after replacing the list.
        mParentMessages = parentMessages;
    }

    @Override
    public ParentsMessagesAdapter.ParentsMessagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_parent_message, viewGroup, false);

        return new ParentsMessagesAdapter.ParentsMessagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParentsMessagesViewHolder holder, int position) {

        final ParentMessage parentMessage = mParentMessages.get(position);

        // With a null subject, the title is cleared, since holders are reused.
        if (parentMessage.getSubject() != null ) {
            holder.tvTitle.setText(parentMessage.getSubject().toUpperCase());
        } else {
            holder.tvTitle.setText("");
        }

        holder.tvMsgBody.setText(parentMessage.getBody());


        // The marker is shown only for messages that are both unread and of type "received".
        // getType() must not be null here, since equals is called on it.
        if (parentMessage.isUnread() && parentMessage.getType().equals("received")) {
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.status.setVisibility(View.GONE);
        }

        // Any type other than "received", including an unknown one, gets the send icon.
        if (parentMessage.getType().equals("received")) {
            holder.ivMsgType.setImageResource(R.mipmap.message_recieve);
        } else {
            holder.ivMsgType.setImageResource(R.mipmap.message_send);
        }



        // The listener is set again on every bind, so a reused holder reports the item it shows
        // now. Until setClickListener is called, taps do nothing because of the null check.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Holds one row's views. mainView is the whole row and takes the click listener; the annotated
     * fields are filled by ButterKnife.bind in the constructor.
     */
    class ParentsMessagesViewHolder extends RecyclerView.ViewHolder {

        public View mainView;


        @BindView(R.id.tv_msg_title)
        TextView tvTitle;

        @BindView(R.id.tv_msg_body)
        TextView tvMsgBody;

        @BindView(R.id.iv_message_type)
        ImageView ivMsgType;


        @BindView(R.id.view_status)
        View status;


        public ParentsMessagesViewHolder(View itemView) {
            super(itemView);

            mainView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The position must lie within the list, or get throws IndexOutOfBoundsException.
     * notifyItemRemoved runs after the removal, so the count the RecyclerView reads again already
     * matches.
     */
    public void delete(int position) {
        ParentMessage parentMessage = mParentMessages.get(position);
        mParentMessages.remove(position);
        notifyItemRemoved(position);
    }

}
