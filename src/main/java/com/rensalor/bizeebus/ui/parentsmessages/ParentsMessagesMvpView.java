package com.rensalor.bizeebus.ui.parentsmessages;

import com.rensalor.bizeebus.data.model.ParentMessage;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

/**
 * Callbacks the presenter calls on the main thread. Empty and Failure are separate outcomes.
 */
public interface ParentsMessagesMvpView extends MvpView {

    void onMarkReadSuccess(String msg);
    void onMarkReadFailure(String err);

    void onDeleteMessageSuccess(String msg);
    void onDeleteMessageFailure(String err);


    /**
     * nextPage is the X-Next-Page response header, or null when the header is absent.
     */
    void onGetParentsMessagesSuccess(List<ParentMessage> messages, String msg, String nextPage);
    void onGetParentsMessagesFailure(String err);
    void onGetParentsMessagesEmpty(String msg);


}
