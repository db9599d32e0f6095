/*
 * Shows the user's game reservations in a ListView, loading them through a GameReservationModel
 * that reports back through onUpdateView. The model is created and the fragment registered on the
 * event bus in onCreate, and both are released in onDestroy. The first fetch runs once the
 * activity is created; later reloads come from the refresh button, a login event or a subscription
 * event, each calling fetchData again. An empty or null result shows the refresh view instead of
 * the list.
 */
package com.mitara.common.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.store.helper.ToolbarHelper;

import com.mitara.common.R;
import com.mitara.common.core.ui.presenter.IView;
import com.mitara.common.eventbus.LoginEvent;
import com.mitara.common.eventbus.OnSubEvent;
import com.mitara.common.model.gameReservation.GameReservationData;
import com.mitara.common.networkv2.data.GameReservationModel;
import com.mitara.common.ui.adapter.GameReservationAdapter;
import com.mitara.common.ui.fragment.StateView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameReservationFragment extends AbstractFragment implements IView<Boolean, ArrayList<GameReservationData>> {

    public GameReservationAdapter adapter;
    public ListView listView;
    public GameReservationModel model = null;
    public ViewGroup container;

    /**
     * Delivered on the main thread; relies on model, which is set in onCreate before registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSubEvent event) {
        model.fetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new GameReservationModel(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the root is kept in the container field so onUpdateView can
        // make it visible again.
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_game_reservation, null);
        listView = (ListView)this.container.findViewById(R.id.fragment_game_reservation);
        adapter = new GameReservationAdapter(getActivity());
        listView.setAdapter(adapter);
        // Looked up inside this layout and used for the refresh state shown on empty results.
        stateView = StateView.getStateView(this.container);
        return this.container;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateTitleBar();
        model.fetchData();
    }

    @Override
    public boolean updateTitleBar() {
        return ToolbarHelper.setupGameToolbar(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (model != null) {
            model.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getSearchSource() {
        return "my_app_game_reservation";
    }

    @Override
    public void onRequestError(Throwable e) {
    }

    @Override
    public void onUpdateView(int type, Boolean more, ArrayList<GameReservationData> data) {
        // Any result first hides the state view; an empty one then shows the refresh view, whose
        // refresh button onClick handles.
        if (stateView != null && stateView.getVisibility() == View.VISIBLE) {
            stateView.setVisibility(View.GONE);
        }
        if (data == null || data.isEmpty()) {
            StateView.showRefreshView(this.stateView, this);
            return;
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_btn) {
            model.fetchData();
        } else {
            super.onClick(v);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        model.fetchData();
    }
}
