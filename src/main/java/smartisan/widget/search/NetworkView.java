/*
 * Switches a network-state panel between a refresh prompt and a progress indicator. Child views
 * are found in onFinishInflate, so the panel works only when inflated from a layout that contains
 * them, and setStatus must be called after that.
 */
package smartisan.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import smartisan.widget.R;

public class NetworkView extends RelativeLayout {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_REFRESH = 0;
    public View mProgressView;
    public View mRefreshBtn;
    public View mRefreshLayout;
    /**
     * Starts at STATUS_REFRESH, though the views' visibility is not set until setStatus runs.
     */
    public int mStatus = STATUS_REFRESH;

    public NetworkView(Context context) {
        super(context);
    }

    public View getProgressView() {
        return this.mProgressView;
    }

    public View getRefreshBtn() {
        return this.mRefreshBtn;
    }

    public View getRefreshLayout() {
        return this.mRefreshLayout;
    }

    public int getStatus() {
        return this.mStatus;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mRefreshBtn = this.findViewById(R.id.refresh_btn);
        this.mRefreshLayout = this.findViewById(R.id.refresh_layout);
        this.mProgressView = this.findViewById(R.id.progress_view);
    }

    public void setStatus(int status) {
        this.mStatus = status;
        // Any value other than STATUS_LOADING shows the refresh layout, yet mStatus keeps the raw
        // value: setStatus(5) shows the refresh layout while getStatus returns 5.
        switch(status) {
        default:
        case STATUS_REFRESH:
            this.mRefreshLayout.setVisibility(View.VISIBLE);
            this.mProgressView.setVisibility(View.GONE);
            break;
        case STATUS_LOADING:
            this.mRefreshLayout.setVisibility(View.GONE);
            this.mProgressView.setVisibility(View.VISIBLE);
        }

    }

    public NetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
