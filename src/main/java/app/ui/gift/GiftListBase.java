/*
 * Abstract base for gift list pages that joins the radio list configuration and fetch callback
 * contracts; each subclass supplies retryRequest and getRankingRadioAdapter.
 */
package app.ui.gift;

import com.mitara.appstore.ui.present.RadioListConfig;
import com.mitara.common.network.FetchDataCallBack;
import com.mitara.common.ui.widget.RefreshLoadListView;

public abstract class GiftListBase implements RadioListConfig, FetchDataCallBack {
    public String getPageCode() {
        throw null;
    }

    public String getTitleText() {
        throw null;
    }

    public RefreshLoadListView getPrimaryList() {
        throw null;
    }

    public void resetViews() {
        throw null;
    }

    public abstract void retryRequest();

    public abstract Object getRankingRadioAdapter();
}
