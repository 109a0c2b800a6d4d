package com.rensalor.bizeebus.ui.dispatcherhome;

import com.rensalor.bizeebus.data.model.ZipCode;
import com.rensalor.bizeebus.ui.base.MvpView;

import java.util.List;

/**
 * Callbacks the dispatcher home presenter makes on the main thread for the zip code and stats
 * requests.
 */
public interface DispatcherHomeMvpView extends MvpView {

    void onZipCodeReceivedSuccess(List<ZipCode> listZipCode, String msg);
    void onZipCodeReceivedEmpty(String msg);
    void onZipCodeReceivedFailure(String errorMsg);
    void onStatsReceivedSuccess(int count);
    void onStatsReceivedFailure(String errorMsg);
}
