/*
 * Shows a paged list of parent messages in a RecyclerView. It also supports swipe-to-delete, opens
 * a detail dialog on tap and inserts messages that arrive on the app event bus. initViews injects
 * dependencies, attaches the presenter, builds the list and asks the presenter for the page named
 * by the current token, which starts empty. The presenter answers through the onGetParentsMessages
 * callbacks: a success appends the page to mParentMessages and stores the next token. The scroll
 * listener asks for that next page once the last row is visible, guarded by the loading and
 * isLastPage flags that the list callbacks update. Deletes, read marks and event-bus inserts all
 * change the same mParentMessages list that is handed to the adapter.
 */
package com.rensalor.bizeebus.ui.parentsmessages;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensalor.bizeebus.BizeeBusApplication;
import com.rensalor.bizeebus.R;
import com.rensalor.bizeebus.data.event.DispatcherNotificationEvent;
import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.base.BaseActivity;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessageFragment;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.RxUtil;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Serves at once as the presenter's view, the FAB handler, the no-network dialog's retry listener,
 * the adapter's row-click listener and the detail dialog's result listener.
 */
public class ParentsMEssagesFragment extends BaseFragment implements ParentsMessagesMvpView , BaseActivity.FABClickListener,
        NetworkMessageFragment.MessageFragmentActionButtonClickListener,ParentsMessagesAdapter.ClickListener,ParentsMessageDetailsDialog.OnDialogResultListener{


    /**
     * Injected in initViews through the activity component, attached there and detached in
     * onDestroy.
     */
    @Inject
    ParentsMessagesPresenter mParetntsMessagesPresenter;

    @Inject
    ParentsMessagesAdapter mParentsMessagesAdapter;
    /**
     * Kept so the scroll listener can read the last visible position and the event-bus insert can
     * scroll back to the top.
     */
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_layout)
    LinearLayout bottomProgressbar;

    /**
     * Every message loaded so far across pages, plus those pushed over the event bus. It is
     * recreated empty on each initViews, and onSwiped and getObjectPosition index into it.
     */
    private List<ParentMessage> mParentMessages;
    /**
     * Replaced by DialogFactory's progress dialog when the first request starts; each list
     * callback dismisses it.
     */
    private ProgressDialog myDialog;
    /**
     * The message passed in the "notification" argument. It is opened in the detail dialog when
     * the view is built and marked read after every successful page load.
     */
    private ParentMessage mParentMessage;
    /**
     * Stays true until OK is pressed in the detail dialog, so a later initViews on this instance
     * neither re-reads nor re-shows the argument message.
     */
    private boolean dialogFlag = true;
    /**
     * Event-bus subscription, replaced in initEventBus and released in onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Detached while a delete is pending and reattached by either delete callback.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Shared by every onChildDraw frame for the red swipe background and the icon.
     */
    private Paint paint = new Paint();

    /**
     * Token of the next page to request; empty means the first page, and each success replaces it
     * with the server's next token.
     */
    private String page = "";
    /**
     * Set once a success returns an empty next token, which stops further scroll-triggered
     * requests.
     */
    private boolean isLastPage=false;
    /**
     * True while a scroll-triggered request is in flight so repeated scroll events send no
     * duplicate; every list callback clears it.
     */
    private boolean loading=false;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_parents_messages;
    }

    @Override
    public void updateFragmentReference() {

    }

    @Override
    public void updateActionState(boolean actionState, View actionButtonView) {

    }

    @Override
    public void initViews(View baseView) {
        Bundle bundle = getArguments();
        // The argument is read only while dialogFlag is still true.
        if (bundle != null && dialogFlag){
            mParentMessage = bundle.getParcelable("notification");
        }
        baseActivity = (BaseActivity) getActivity();
        ButterKnife.bind(getActivity());
        baseActivity.activityComponent().inject(this);
        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);
        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        // The toolbar back arrow pops this fragment instead of finishing the activity.
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });


        baseActivity.setToolBarTitle(true, getString(R.string.str_messages));
        baseActivity.showFabButton(true, R.color.colorPrimary, R.mipmap.ic_edit_white, this);
        // Attached before the first request so the presenter has a view to call back.
        mParetntsMessagesPresenter.attachView(this);
        myDialog=new ProgressDialog(getActivity());
        // A fresh list on each build. page is not reset here; onFABClick resets it before pushing
        // the create screen.
        mParentMessages=new ArrayList<>();
        setRecyclerView();
        // Requests the page named by the current token.
        initMessagesGetRequest();

        // Opens the notification's message straight away, on top of the list that is loading.
        if (mParentMessage != null && dialogFlag){
            DialogFactory.showParentMessageDetailDialog(baseActivity,ParentsMEssagesFragment.this,mParentMessage);
        }


        ViewUtil.hideKeyboard(getActivity());
        // Subscribes last, once the adapter and layout manager it touches exist.
        initEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mParetntsMessagesPresenter != null){
            mParetntsMessagesPresenter.detachView();
        }
        if (mSubscription != null ){
            // Stops bus events from reaching this fragment after it is destroyed.
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onFABClick(View view) {
        mFragmentNavigation.pushFragment(new ParentsCreateMessageFragment(),true);


        // Resets paging so the next initMessagesGetRequest starts from the first page with no
        // stale flags.
        page="";
        isLastPage=false;
        loading=false;

    }

    @Override
    public void onGetParentsMessagesSuccess(List<ParentMessage> mParentMessages,String message, String nextMessages) {

        // Example: a first page of 10 messages with a non-empty next token leaves isLastPage false
        // and stores that token in page. A later page whose next token is "" sets isLastPage, so
        // scrolling stops requesting.
        myDialog.dismiss();
        loading=false;
        if (nextMessages.equals("")){
            isLastPage=true;
        }
        this.page = nextMessages;


        bottomProgressbar.setVisibility(View.GONE);
        // Appends rather than replaces, so earlier pages keep their positions.
        this.mParentMessages.addAll(mParentMessages);


        mParentsMessagesAdapter.setMessages(ParentsMEssagesFragment.this.mParentMessages);
        mParentsMessagesAdapter.notifyDataSetChanged();


        // After each page the argument message is marked read, and its local unread flag clears
        // once it is in the list.
        if (mParentMessage != null){
            markMsgAsRead(mParentMessage);
        }
        clearAllNotifications();
    }

    @Override
    public void onGetParentsMessagesEmpty(String message) {
        myDialog.dismiss();
        // Clearing loading lets a later scroll retry; page and isLastPage are left unchanged.
        loading=false;
        bottomProgressbar.setVisibility(View.GONE);
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onGetParentsMessagesFailure(String message) {
        myDialog.dismiss();
        // Same recovery as the empty case: the progress dialog is dismissed, loading is cleared
        // and the footer hidden, so scrolling can request again.
        loading=false;
        bottomProgressbar.setVisibility(View.GONE);
        UtilSnackbar.showSnakbarError(getView(), message);
    }

    @Override
    public void onMarkReadSuccess(String message) {

    }

    @Override
    public void onMarkReadFailure(String message) {

    }

    @Override
    public void onDeleteMessageSuccess(String message) {

        // Reattaches the swipe handling that onSwiped detached.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    @Override
    public void onDeleteMessageFailure(String message) {

        // Reattached on failure too, so swiping is not left disabled; the row removed in onSwiped
        // is not restored here.
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    private void setRecyclerView() {
        mRecyclerView.setAdapter(mParentsMessagesAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mParentsMessagesAdapter.setClickListener(this);

        // Swipe handling comes from simpleItemTouchCallback, declared as a field below.
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs on every scroll state change, not on each scrolled pixel.
                int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

                // Load the next page once the last item is visible
                if (lastVisiblePosition == mParentsMessagesAdapter.getItemCount() - 1 && !loading && !isLastPage){
                    // Set before the request so scroll events arriving before the callback do not
                    // fire a second one. Example: with 20 rows and last visible position 19, a
                    // request goes out once.
                    loading = true;
                    mParetntsMessagesPresenter.getParentsMessages(page);
                    bottomProgressbar.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Swipe-to-delete callback; the LEFT|RIGHT given to the constructor are overridden by
     * getMovementFlags.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback=new ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT){

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Drag flags are zero, so no drag starts and user drags never reach this.
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            // The position indexes mParentMessages directly, so that list and the adapter rows
            // must stay in the same order.
            int position=viewHolder.getLayoutPosition();
            ParentMessage message = mParentMessages.get(position);
            // Asks the server to delete by id and removes the row from the adapter at once,
            // without waiting for the reply.
            mParetntsMessagesPresenter.deleteMessage(message.getMessageId());
            mParentsMessagesAdapter.delete(viewHolder.getLayoutPosition());
            // Swiping stays disabled until the delete request finishes
            itemTouchHelper.attachToRecyclerView(null);

        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags = 0;
            // START only: rows swipe toward the start edge, which is left in left-to-right
            // layouts.
            int swipeFlags = ItemTouchHelper.START;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {


                // Draws only during a swipe, not during other item actions.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    View itemView=viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();

                    // dX <= 0 means a leftward swipe, and the red rectangle grows from the right
                    // edge by |dX|. Example: right 1080 and dX -300 give a rectangle from 780 to
                    // 1080.
                    if (!(dX > 0)) {
                        paint.setColor(getResources().getColor(R.color.color_red));
                        RectF background = new RectF((float)itemView.getRight() + dX,(float) itemView.getTop(),(float)itemView.getRight(),(float)itemView.getBottom());
                        c.drawRect(background, paint);
                        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                R.mipmap.deletealbum);

                        float iconWidth = icon.getWidth();
                        float iconHeight = icon.getHeight();
                        // The icon sits 30 px in from the right edge and is centred vertically.
                        // Example: a row height of 120 and an icon height of 48 put it at top +
                        // 36.
                        c.drawBitmap(icon,(float) itemView.getRight() - iconWidth - 30,(float) itemView.getTop() + (height - iconHeight) / 2,paint);
                    }
                }
            // The super call translates the row by dX after the background is drawn, so the row
            // slides over it.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }


    };
    private void initMessagesGetRequest() {
        // The fragment is passed in because it implements the no-network dialog's listener. Its
        // onPositiveClicked calls this method again.
        if (DialogFactory.checkInternetConnection(baseActivity,this)){
            myDialog=DialogFactory.showProgressDialog(getActivity(),"Get Messages",getString(R.string.str_wait));
            mParetntsMessagesPresenter.getParentsMessages(page);
        }
    }

    @Override
    public void onPositiveClicked() {
        initMessagesGetRequest();
    }

    @Override
    public void onItemClicked(ParentMessage parentMessage) {

        // A tap clears notifications, opens the detail dialog and then marks the message read.
        clearAllNotifications();
        DialogFactory.showParentMessageDetailDialog(baseActivity,ParentsMEssagesFragment.this,parentMessage);
        markMsgAsRead(parentMessage);
    }

    private void markMsgAsRead(ParentMessage parentMessage) {
        // The server is told only about unread received messages; sent or already-read ones send
        // no request.
        if (parentMessage.isUnread() && parentMessage.getType().equals("received")){
            mParetntsMessagesPresenter.userMsgMarkRead(""+parentMessage.getMessageId());
        }

        // The local flag is cleared by id lookup; -1 means the message is not among the loaded
        // pages.
        int pos = getObjectPosition(parentMessage.getMessageId());
        if (pos != -1){
            this.mParentMessages.get(pos).setUnread(false);
        }

        // Rebinds the whole list rather than the single changed row.
        mParentsMessagesAdapter.setMessages(ParentsMEssagesFragment.this.mParentMessages);
        mParentsMessagesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOkClicked() {
        // Keeps initViews from reopening the argument message.
        dialogFlag = false;
    }

    @Override
    public void onNegativeClicked() {

    }

    /**
     * Linear scan by message id that returns the first matching index, or -1 when none matches.
     */
    private int getObjectPosition(int id ){
        for (int i = 0 ;  i < this.mParentMessages.size() ; i++){
           if (this.mParentMessages.get(i).getMessageId() == id){
               return i;
           }
        }

        return -1;
    }

    private void initEventBus() {
        // Drops any previous subscription so repeated initViews calls leave a single subscriber.
        RxUtil.unsubscribe(mSubscription);
        final Observable<Object> eventBusObservable = BizeeBusApplication
                .get(getActivity())
                .getComponent()
                .eventBus()
                .observable();

         mSubscription = eventBusObservable.subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                Log.e("sa", "onError: " + e.getMessage());
            }

            @Override
            public void onNext(final Object o) {
                // Other event types on the bus are ignored.
                if (o instanceof DispatcherNotificationEvent) {

                    // Events arriving while the fragment has no activity are dropped.
                    if (getActivity() != null) {
                        // List and view changes are posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new message goes in at index 0 so it shows at the top;
                                // existing rows shift down by one.
                                mParentMessages.add(0,((DispatcherNotificationEvent) o).getParentMessage());

                                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();

                                mParentsMessagesAdapter.setMessages(mParentMessages);
                                mParentsMessagesAdapter.notifyDataSetChanged();
                                // Scrolls back to the top so the inserted message is visible.
                                mLayoutManager.scrollToPositionWithOffset(0,0);
                                mRecyclerView.smoothScrollToPosition(-10);
                                mLayoutManager.scrollToPositionWithOffset(0,0);

                            }
                        });
                    }

                }
            }


        });
    }


    private void clearAllNotifications() {

       // Cancels every notification this app has posted, not only message ones, and needs an
       // attached activity.
       NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
       notificationManager.cancelAll();


    }



}
