/*
 * Results the presenter reports: a zip-code load ends in one of the first three methods, and a
 * send ends in one of the last two.
 */
package com.rensalor.bizeebus.ui.dispatchercreatemessage;

import com.rensalor.bizeebus.data.model.ZipCode;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

public interface DispatcherCreateMessageMvpView extends MvpView {

    void onZipCodeReceivedSuccess(List<ZipCode> zipCodes, String message);

    void onZipCodeReceivedEmpty(String message);

    void onZipCodeReceivedFailure(String message);

    void onMessageSentSuccess(String message);

    void onMessageSentFailure(String message);
}
