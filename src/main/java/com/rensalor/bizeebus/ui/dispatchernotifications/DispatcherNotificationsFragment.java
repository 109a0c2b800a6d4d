/*
 * Shows the dispatcher's notifications as a paged list whose rows can be swiped away to delete
 * them, and keeps that list in step with the server and the app's event bus. Page requests go
 * through the presenter, which answers through the MvpView callbacks. A successful load appends
 * its rows and stores the next page token, and scrolling to the last row asks for that page. page,
 * isLastPage and loading hold the paging state that the scroll listener, the callbacks and
 * resume() share. Bus events that carry a new message insert it at the top of the list.
 */
package com.rensalor.bizeebus.ui.dispatchernotifications;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessageFragment;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailFragment;
import com.rensalor.bizeebus.util.ConstantUtils;
import com.rensalor.bizeebus.util.DialogFactory;
import com.rensalor.bizeebus.util.RxUtil;
import com.rensalor.bizeebus.util.UtilSnackbar;
import com.rensalor.bizeebus.util.ViewUtil;
import com.rensalor.bizeebus.widgets.dialogs.NetworkMessageFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;

/**
 * Serves as the presenter's view, the adapter's row click listener, the network dialog's button
 * listener and the activity's FAB listener, so all of those events come back to this fragment.
 */
public class DispatcherNotificationsFragment extends BaseFragment implements DispatcherNotificationsMvpView, DispatcherNotificationsAdapter.ClickListener, NetworkMessageFragment.MessageFragmentActionButtonClickListener, BaseActivity.FABClickListener {

    @Inject
    DispatcherNotificationsPresenter mDispatcherNotificationsPresenter;

    @Inject
    DispatcherNotificationsAdapter dispatcherNotificationsAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_layout)
    LinearLayout bottomProgressbar;

    /**
     * Message passed in the arguments under "notification". The first successful load marks its
     * row as read and then clears this field, so later pages skip the lookup.
     */
    private ParentMessage mParentMessage;

    private List<ParentMessage> mParentMessages;

    /**
     * Replaced by DialogFactory's dialog in initGetNotificationsRequest. Each load callback
     * dismisses whichever dialog this field holds.
     */
    private ProgressDialog myDialog;

    /**
     * Page token sent to the presenter. It is empty for the first page and afterwards holds the
     * X-Next-Page header from the last success; an empty header marks the end.
     */
    private String page = "";

    private LinearLayoutManager mLayoutManager;

    /**
     * Set once a success brings an empty next page token. It stops scroll paging until resume()
     * resets it.
     */
    private boolean isLastPage = false;

    /**
     * True while a scroll-triggered page request is out, so repeated scroll state changes send
     * only one request. Every load callback clears it.
     */
    private boolean loading = false;

    private Subscription mSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dispatcher_notifications;
    }

    @Override
    public void initViews(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {

            mParentMessage = bundle.getParcelable("notification");
        }

        ButterKnife.bind(getActivity());

        baseActivity.activityComponent().inject(this);

        baseActivity.showToolbar(true, 0);
        baseActivity.hideHome();
        baseActivity.showToolbarImage(false, -1);

        baseActivity.showHomeWithIcon(R.mipmap.back);
        baseActivity.showToolbarBackAction(true);
        baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentNavigation.popCurrentFragment();
            }
        });
        baseActivity.setToolBarTitle(true, getString(R.string.str_notifications));

        baseActivity.showFabButton(true, R.color.colorPrimary, R.mipmap.ic_edit_white, this);

        mDispatcherNotificationsPresenter.attachView(this);

        // Placeholder so the load callbacks have a dialog to dismiss even when a page was
        // requested by scrolling and no progress dialog was shown.
        myDialog = new ProgressDialog(getActivity());

        mParentMessages = new ArrayList<>();
        setRecyclerView();
    }

    /**
     * Reapplies the toolbar, back action and FAB, which live on the shared activity, and hides the
     * keyboard. It reloads the list from its first page only while DISPATCHER_NOTIFICATION_FLAG is
     * set; onDestroy sets that flag.
     */
    public void resume() {

        if (baseActivity != null) {
            baseActivity.showToolbar(true, 0);
            baseActivity.hideHome();
            baseActivity.showToolbarImage(false, -1);
            baseActivity.showHomeWithIcon(R.mipmap.back);
            baseActivity.showToolbarBackAction(true);
            baseActivity.getmToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragmentNavigation.popCurrentFragment();
                }
            });
            baseActivity.setToolBarTitle(true, getString(R.string.str_notifications));

            baseActivity.showFabButton(true, R.color.colorPrimary, R.mipmap.ic_edit_white, this);
            ViewUtil.hideKeyboard(getActivity());

            if (ConstantUtils.DISPATCHER_NOTIFICATION_FLAG) {

                // The list and paging state are reset so the reload starts at the first page
                // instead of appending to the old rows, and can page on from there.
                mParentMessages = new ArrayList<>();

                mParentMessages.clear();
                page = "";
                isLastPage = false;
                loading = false;
                // After 500 ms the first page is requested and the bus subscription is renewed.
                // initEventBus drops the subscription made in onResume first, so only one stays
                // active.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initGetNotificationsRequest();
                        initEventBus();
                    }
                }, 500);
            }
        }
    }

    private void setRecyclerView() {

        mRecyclerView.setAdapter(dispatcherNotificationsAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        dispatcherNotificationsAdapter.setClickListener(this);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pages on when the last visible row is the adapter's last row. With 20 rows,
                // showing index 19 sends a request for the stored token, unless loading or
                // isLastPage blocks it.
                if (mLayoutManager.findLastVisibleItemPosition() == dispatcherNotificationsAdapter.getItemCount() - 1) {

                    if (!loading && !isLastPage) {

                        // Set before the call so that further state changes before the reply do
                        // not ask for the same page again.
                        loading = true;
                        mDispatcherNotificationsPresenter.getDispatchersNotifications(page);

                        bottomProgressbar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void updateActionState(boolean actionState, View view) {

    }

    @Override
    public void updateFragmentReference() {

    }

    /**
     * Sets DISPATCHER_NOTIFICATION_FLAG so a later resume() reloads the list. It then detaches the
     * presenter, which also cancels the presenter's requests, and drops the bus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ConstantUtils.DISPATCHER_NOTIFICATION_FLAG = true;
        mDispatcherNotificationsPresenter.detachView();

        if (mSubscription != null) {

            mSubscription.unsubscribe();
        }
    }

    /**
     * Dismisses the dialog, stores nextPageUrl as the next token and appends the rows. Example:
     * with 20 rows shown, a page of 20 plus a non-empty header leaves 40 rows and that header as
     * page; a later empty header sets isLastPage and ends scroll paging.
     */
    @Override
    public void onGetDispatchersNotificationsSuccess(List<ParentMessage> parentMessageList, String message, String nextPageUrl) {

        myDialog.dismiss();

        loading = false;

        if (nextPageUrl.equals("")) {

            isLastPage = true;
        }

        this.page = nextPageUrl;

        bottomProgressbar.setVisibility(View.GONE);

        mParentMessages.addAll(parentMessageList);


        // Marks the message opened from the arguments as read, searching every row loaded so far.
        // The field is cleared even when no row matches.
        if (mParentMessage != null) {

            int position = getObjectPosition(mParentMessage.getMessageId());
            if (position != -1) {
                mParentMessages.get(position).setUnread(false);
            }

            mParentMessage = null;
        }

        dispatcherNotificationsAdapter.setNotifications(mParentMessages);
        dispatcherNotificationsAdapter.notifyDataSetChanged();

        clearAllStatusBarNotifications();
    }

    /**
     * Called when a page holds no rows. Rows already shown stay, and the paging state other than
     * loading is unchanged. The text appears in a snackbar.
     */
    @Override
    public void onGetDispatchersNotificationsEmpty(String error) {
        myDialog.dismiss();
        loading = false;
        bottomProgressbar.setVisibility(View.GONE);
        UtilSnackbar.showSnakbarError(getView(), error);
    }

    @Override
    public void onGetDispatchersNotificationsFailure(String error) {
        myDialog.dismiss();
        loading = false;
        bottomProgressbar.setVisibility(View.GONE);
        UtilSnackbar.showSnakbarError(getView(), error);
    }

    @Override
    public void onDeleteNotificationSuccess(String message) {

    }

    @Override
    public void onDeleteNotificationFailure(String errorMessage) {

    }

    /**
     * Swipe handler for rows. getMovementFlags narrows swiping to the start direction and allows
     * no dragging.
     */
    ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            // The message is read by layout position before the adapter removes that row, so the
            // delete request carries the id of the swiped message.
            ParentMessage parentMessage = mParentMessages.get(viewHolder.getLayoutPosition());
            mDispatcherNotificationsPresenter.deleteNotification(parentMessage.getMessageId());

            dispatcherNotificationsAdapter.delete(viewHolder.getLayoutPosition());
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(0, ItemTouchHelper.START);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                View itemView = viewHolder.itemView;
                // Draw the red delete background with its icon while swiping towards the start
                if (!(dX > 0)) {
                    paint.setColor(getResources().getColor(R.color.color_red));
                    // Covers the strip the row has uncovered. For a right edge of 1080 and dX of
                    // -120 it spans x 960 to 1080 over the row's full height.
                    RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                    c.drawRect(background, paint);

                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.deletealbum);
                    // The icon sits 30 px inside the right edge and is centred vertically. With
                    // top 200, bottom 360 and an icon 64 high, y = 200 + (160 - 64) / 2 = 248.
                    float icon_translate_x = (float) itemView.getRight() - (float) icon.getWidth() - 30;

                    float icon_translate_y = (float) itemView.getTop() + ((float) itemView.getBottom() - (float) itemView.getTop() - icon.getHeight()) / 2;

                    c.drawBitmap(icon, icon_translate_x, icon_translate_y, paint);
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };

    private Paint paint = new Paint();

    /**
     * Sends a load for the current page token only when DialogFactory.checkInternetConnection
     * returns true. This fragment is that dialog's listener, and onPositiveClicked calls this
     * method again.
     */
    private void initGetNotificationsRequest() {

        if (DialogFactory.checkInternetConnection(baseActivity, this)) {

            myDialog = DialogFactory.showProgressDialog(getActivity(), "Get Notifications", getString(R.string.str_wait));

            mDispatcherNotificationsPresenter.getDispatchersNotifications(page);
        }
    }

    /**
     * Opens the detail screen with the message under the same "notification" key that initViews
     * reads. It then marks the row as read locally and redraws the list.
     */
    @Override
    public void onItemClicked(ParentMessage parentMessage) {

        DispatchersNotificationDetailFragment dispatchersNotificationDetailFragment = new DispatchersNotificationDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("notification", parentMessage);
        dispatchersNotificationDetailFragment.setArguments(args);
        mFragmentNavigation.pushFragment(dispatchersNotificationDetailFragment, false);

        parentMessage.setUnread(false);
        dispatcherNotificationsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPositiveClicked() {
        initGetNotificationsRequest();
    }

    @Override
    public void onNegativeClicked() {

    }

    /**
     * Linear search of the loaded rows by message id. It returns the first match, or -1 when no
     * row matches.
     */
    private int getObjectPosition(int messageId) {

        for (int i = 0; i < mParentMessages.size(); i++) {

            if (mParentMessages.get(i).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onFABClick(View view) {

        mFragmentNavigation.pushFragment(new DispatcherCreateMessageFragment(), false);
    }

    private void initEventBus() {

        RxUtil.unsubscribe(mSubscription);
        mSubscription = BizeeBusApplication.get(getActivity())
                .getComponent()
                .eventBus()
                .observable()
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                        // Only DispatcherNotificationEvent is handled and other bus events are
                        // ignored. Without an activity the event is skipped.
                        if (o instanceof DispatcherNotificationEvent) {

                            if (getActivity() != null) {

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // New messages go to the top at index 0. The list then
                                        // scrolls to the top, and the notifications now on screen
                                        // are cleared from the status bar.
                                        mParentMessages.add(0, ((DispatcherNotificationEvent) o).getParentMessage());
                                        dispatcherNotificationsAdapter.setNotifications(mParentMessages);
                                        dispatcherNotificationsAdapter.notifyDataSetChanged();
                                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                                        mRecyclerView.smoothScrollToPosition(-10);
                                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                                        clearAllStatusBarNotifications();
                                    }
                                });

                            }
                        }
                    }
                });

    }

    /**
     * Bus events sent while the fragment is paused are not added to the list. onResume subscribes
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        initEventBus();
    }

    /**
     * Cancels every status bar notification this app has posted, through
     * NotificationManager.cancelAll.
     */
    private void clearAllStatusBarNotifications() {

        NotificationManager notificationManager = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
